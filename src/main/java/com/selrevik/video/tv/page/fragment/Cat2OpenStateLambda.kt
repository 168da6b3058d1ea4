/*
 * A suspending callable that saves the fragment's current open flag through AdultSettingManager.
 */
package com.selrevik.video.tv.page.fragment

import com.selrevik.video.tv.vm.AdultSettingManager

class Cat2OpenStateLambda(private val fragment: Cat2PasswordFragment) {
    suspend operator fun invoke() {
        AdultSettingManager.saveAdultSetting(fragment.open)
    }

}
