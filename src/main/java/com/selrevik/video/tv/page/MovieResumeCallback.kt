/*
 * Turns each state change into a MovieCodeCheckLambda run that waits until the fragment is
 * resumed.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.lifecycleScope

class MovieResumeCallback(val fragment: MovieFragment) : StateChangeCallback {
    override fun onStateChanged(success: Boolean) {
        fragment.lifecycleScope.launchWhenResumed(MovieCodeCheckLambda(success, fragment))
    }
}
