/*
 * Mirrors the activity observer for a fragment. Resume and pause are forwarded as StatisticsPage
 * calls. Destroy logs the event and detaches from the fragment's view lifecycle. Other events are
 * only logged.
 */
package com.selrevik.video.statistics

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.mars.xlog.Log

class FragmentEventObserver(private val fragment: Fragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val tag = fragment.javaClass.simpleName + "@" + fragment.hashCode()
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The fragment must implement StatisticsPage, or this cast throws
                // ClassCastException.
                onPageResume(fragment as StatisticsPage)
            }

            Lifecycle.Event.ON_PAUSE -> {
                onPagePause(fragment as StatisticsPage)
            }

            Lifecycle.Event.ON_DESTROY -> {
                Log.d(tag, "page event : $event")
                // Removal targets the view lifecycle, so it only undoes a registration made on
                // viewLifecycleOwner.lifecycle.
                fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
            }

            else -> {
                Log.d(tag, "page event : $event")
            }
        }
    }
}
