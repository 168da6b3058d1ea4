/*
 * Reports an activity's visible time to page statistics from its lifecycle. Resume and pause are
 * handed to onPageResume and onPagePause with the activity as a StatisticsPage. Destroy logs the
 * event and unregisters this observer. Every other event is only logged.
 */
package com.selrevik.video.statistics

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.mars.xlog.Log

class ActivityEventObserver(private val activity: ComponentActivity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val tag = activity.javaClass.simpleName + "@" + activity.hashCode()
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The activity must implement StatisticsPage, or this cast throws
                // ClassCastException.
                onPageResume(activity as StatisticsPage)
            }

            Lifecycle.Event.ON_PAUSE -> {
                onPagePause(activity as StatisticsPage)
            }

            Lifecycle.Event.ON_DESTROY -> {
                Log.d(tag, "page event : $event")
                // Detaching here means no further events reach this observer after destroy.
                activity.lifecycle.removeObserver(this)
            }

            else -> {
                Log.d(tag, "page event : $event")
            }
        }
    }
}
