package com.selrevik.video.statistics

/**
 * The type both lifecycle observers cast their page to before reporting resume and pause.
 */
interface StatisticsPage {
    fun getPageParams(): HashMap<String, String>
    fun report()
    fun isTracked(): Boolean
}
