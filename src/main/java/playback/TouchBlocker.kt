package playback

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch, so the view it is set on cannot be dragged or clicked.
 */
class TouchBlocker : View.OnTouchListener {
    /**
     * Returning true consumes every event, so no click or long-click listener of the view runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
