/*
 * Handles the global configuration response by running the user count reporter once the main
 * activity is resumed.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import kotlinx.coroutines.launch

class GlobalConfigHandler(private val activity: MainActivity):
    Function1<GlobalConfigResponse?, Unit> {
    override fun invoke(resp: GlobalConfigResponse?) {
        // A null response or one whose success flag is false does nothing.
        if (resp?.isSucceed == true) {
            val state = Lifecycle.State.RESUMED
            require(state != Lifecycle.State.INITIALIZED && state != Lifecycle.State.DESTROYED) {
                "minState must be between INITIALIZED and DESTROYED"
            }
            activity.lifecycleScope.launch {
                // whenStateAtLeast pauses the block while the lifecycle is below RESUMED and
                // cancels it once the lifecycle is destroyed.
                activity.lifecycle.whenStateAtLeast(state) {
                    UserCountReporter(activity).invoke(this)
                }
            }
        }
    }
}
