package com.selrevik.video.statistics

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Starts page statistics for this activity: once it is created, its resume and pause are turned
 * into page_show events (for pages that say they are tracked).
 */
fun ComponentActivity.fireStatistics() {
    // The launch is tied to lifecycleScope, so it is cancelled if the activity is destroyed first.
    lifecycleScope.launch { addObserverWhenCreated(ActivityEventObserver(this@fireStatistics)) }
}

/**
 * The same for a fragment's view; a fragment that is no StatisticsPage has nothing to report.
 */
fun Fragment.fireStatistics() {
    if (this !is StatisticsPage) {
        return
    }
    // This uses the fragment's own lifecycleScope, not its view's.
    lifecycleScope.launch { addObserverWhenCreated(FragmentEventObserver(this@fireStatistics)) }
}
