package playback

/**
 * Told when the picture ratio of the player changes.
 */
fun interface RatioChangedListener {
    fun onRatioChanged(ratio: Int)
}
