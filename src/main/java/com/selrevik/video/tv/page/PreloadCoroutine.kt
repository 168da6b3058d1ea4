/*
 * A suspending wrapper that only awaits GlobalConfigManager.fetchGlobalConfig and adds no logic.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.vm.GlobalConfigManager

suspend fun preloadCoroutine() {
    GlobalConfigManager.fetchGlobalConfig()
}
