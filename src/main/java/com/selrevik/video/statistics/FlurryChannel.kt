/*
 * Pairs one channel name with the Flurry key chosen for it.
 */
package com.selrevik.video.statistics

data class FlurryChannel(val channel: String, val key: String)
