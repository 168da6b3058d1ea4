/*
 * A suspending callable that persists the fragment's open flag through AdultSettingManager when it
 * is invoked.
 */
package com.selrevik.video.tv.page.fragment

import com.selrevik.video.tv.vm.AdultSettingManager

class Cat2OpenStateSaver(private val fragment: Cat2PasswordFragment) {
    suspend operator fun invoke() {
        AdultSettingManager.saveAdultSetting(fragment.open)
    }
}
