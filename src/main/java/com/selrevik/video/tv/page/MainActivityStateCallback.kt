/*
 * Passes the flag to CodeCheckCountLambda, which runs in the main activity's lifecycle scope only
 * while the activity is resumed.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.lifecycleScope

class MainActivityStateCallback(private val activity: MainActivity) : StateChangeCallback {
    override fun onStateChanged(codeCheckCount: Boolean) {
        activity.lifecycleScope.launchWhenResumed {
            CodeCheckCountLambda(codeCheckCount).invoke(this)
        }
    }
}
