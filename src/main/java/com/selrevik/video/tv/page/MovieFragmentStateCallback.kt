package com.selrevik.video.tv.page

import androidx.lifecycle.lifecycleScope

class MovieFragmentStateCallback(private val fragment: MovieFragment) : StateChangeCallback {
    override fun onStateChanged(codeCheckCount: Boolean) {
        // The check is deferred until the fragment is resumed and is dropped if the fragment is
        // destroyed first.
        // Fault: the lambda was only built inside the block and never run, so the check outcome
        // was dropped.
        fragment.lifecycleScope.launchWhenResumed(MovieCodeCheckLambda(codeCheckCount, fragment))
    }
}
