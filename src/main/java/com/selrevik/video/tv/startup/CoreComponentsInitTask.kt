/*
 * Loads the preference registry, then points PrefManager at the mmkv directory from StoragePaths;
 * runs after BasicComponentsInitTask.
 */
package com.selrevik.video.tv.startup

import com.selrevik.video.tv.pref.PrefRegistry
import com.selrevik.video.tv.utils.StoragePaths
import kvstore.PrefManager
import taskflow.InitTask
import java.io.File

object CoreComponentsInitTask : InitTask("CoreComponentsInitTask", true, true) {

    override fun execute() {
        // Reading the cache makes the preference registry load.
        PrefRegistry.prefCache
        PrefManager.mmkvDir = File(StoragePaths.mmkvDir)
    }
}
