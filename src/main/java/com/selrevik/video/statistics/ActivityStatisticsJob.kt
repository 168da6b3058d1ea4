/*
 * Suspends until the activity's lifecycle reaches at least CREATED, then registers the observer on
 * that same lifecycle.
 */
package com.selrevik.video.statistics

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.whenStateAtLeast

suspend fun ComponentActivity.addObserverWhenCreated(eventObserver: LifecycleObserver) =
    lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
        lifecycle.addObserver(eventObserver)
    }
