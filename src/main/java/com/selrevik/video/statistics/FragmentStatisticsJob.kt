/*
 * Suspends until the fragment reaches at least CREATED, then attaches the observer to its view
 * lifecycle, not the fragment's own.
 */
package com.selrevik.video.statistics

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.whenStateAtLeast

suspend fun Fragment.addObserverWhenCreated(eventObserver: LifecycleObserver) =
    lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
        viewLifecycleOwner.lifecycle.addObserver(eventObserver)
    }
