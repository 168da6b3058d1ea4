/*
 * Logs out on the server and then clears the stored user. If the server call throws, the stored
 * user is kept and the error is only logged.
 */
package com.selrevik.video.tv.pref

import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import com.tencent.mars.xlog.Log

object LogoutTask {

    suspend operator fun invoke() {
        try {
            HistoryApiHolder.api.logout()
        } catch (t: Exception) {
            Log.printErrStackTrace("SessionPref", t, "log out failed.")
            return
        }
        try {
            SessionPrefs.setUserInfo(null)
        } catch (t: Exception) {
            Log.printErrStackTrace("SessionPref", t, "log out failed.")
        }
    }
}
