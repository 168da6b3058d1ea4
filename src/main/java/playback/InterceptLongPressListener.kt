package playback

/**
 * Asked before a long press on the player starts fast-forward.
 */
fun interface InterceptLongPressListener {
    fun onInterceptLongPress(): Boolean
}
