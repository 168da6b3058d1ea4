/*
 * Launches MovieCodeCheckLambda, built from the flag and the fragment, in the fragment's lifecycle
 * scope while the fragment is resumed.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.lifecycleScope

class MovieFragmentStateCallback(private val fragment: MovieFragment) : StateChangeCallback {
    override fun onStateChanged(codeCheckCount: Boolean) {
        fragment.lifecycleScope.launchWhenResumed(MovieCodeCheckLambda(codeCheckCount, fragment))
    }
}
