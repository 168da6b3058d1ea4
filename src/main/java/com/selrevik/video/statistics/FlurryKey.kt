/*
 * Flurry keys for one package: a fallback key plus optional per-channel keys.
 */
package com.selrevik.video.statistics

data class FlurryKey(
    val pkg: String,
    val defaultKey: String,
    val channels: List<FlurryChannel>?,
)
