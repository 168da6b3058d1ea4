package com.selrevik.video.tv.vm

import com.selrevik.video.tv.pref.SessionPrefs

/**
 * Brings what is kept for the signed-in user up to date after a login or on the home page: the
 * user info is fetched again and the adult-content setting is read from the account. Exceptions
 * reach the caller.
 */
object DataSyncTask {
    suspend fun sync() {
        if (!SessionPrefs.isLoggedIn()) {
            return
        }
        // Incrementing always gives a value different from the last, so every sync counts as a new
        // trigger.
        CurrentUser.loginTrigger.value = CurrentUser.loginTrigger.value + 1
        AdultSettingManager.loadAdultSetting()
    }
}
