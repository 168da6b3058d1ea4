package playback

import android.view.MotionEvent

/**
 * Told of taps on the player picture.
 */
fun interface UiEventListener {
    /**
     * The event may be null.
     */
    fun onUiEvent(event: MotionEvent?)
}
