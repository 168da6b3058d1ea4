/*
 * Times how long each tracked page stays resumed and reports it as a page_show event. onPageResume
 * stores an elapsed-realtime start time keyed by the page's hash code, and onPagePause removes
 * that entry. If at least a second has passed, it sends the page params plus the duration.
 */
package com.selrevik.video.statistics

import android.os.SystemClock
import com.tencent.mars.xlog.Log

/**
 * Keyed by hashCode, so two pages with equal hash codes share one entry.
 */
val pageStartTimes = HashMap<Int, Long>()

fun <T : StatisticsPage> onPagePause(page: T) {
    val startTime = pageStartTimes[page.hashCode()]?.takeIf { it > 0 } ?: return
    val duration = SystemClock.elapsedRealtime() - startTime
    val tag = "${page.javaClass.simpleName}@${page.hashCode()}"
    // Pages shown for less than a second are not reported
    if (duration < 1000) {
        Log.w(tag, "【ignore】page event : ON_PAUSE")
        pageStartTimes.remove(page.hashCode())
    } else {
        Log.d(tag, "page event : ON_PAUSE ( $duration ms )")
        pageStartTimes.remove(page.hashCode())
        // Only params that contain a page key are sent; a 2500 ms visit adds duration=2500.
        val params = page.getPageParams().takeIf { params -> params.containsKey("page") }
        if (params != null) {
            StatisticsAgent.logEvent("page_show", params + ("duration" to duration.toString()))
        } else {
            Log.w("${page.javaClass.simpleName}@${page.hashCode()}", "invalid page statistics : No page param")
        }
    }
}

fun <T : StatisticsPage> onPageResume(page: T) {
    // A repeated resume before a pause keeps the first start time.
    if (pageStartTimes.containsKey(page.hashCode())) {
        return
    }
    if (page.isTracked()) {
        Log.d("${page.javaClass.simpleName}@${page.hashCode()}", "page event : ON_RESUME")
        pageStartTimes[page.hashCode()] = SystemClock.elapsedRealtime()
    }
}
