package playback

/**
 * Told when the playback speed of the player changes.
 */
fun interface SpeedChangedListener {
    fun onSpeedChanged(speed: Float)
}
