/*
 * Root object Gson reads from the Flurry asset; keys may be null.
 */
package com.selrevik.video.statistics

data class FlurryKeys(val keys: List<FlurryKey>?)
