/*
 * Vertical grid linked to a tab view placed above it. Up at the first position, and back elsewhere
 * when backToTopEnabled is set, return focus to tabView. A down press that cannot move focus
 * further is consumed and shakes the focused item. tabView, group and backToTopEnabled are set by
 * the owner and may stay null or false.
 */
package com.selrevik.video.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.Group
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log

class TabVerticalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VerticalGridView(context, attrs, defStyle) {

    var tabView: View? = null
    var group: Group? = null

    private var shakeAnimation: Animation? = null

    var backToTopEnabled = false

    /**
     * The group is made visible before the tab view requests focus. The grid scrolls to position 0
     * even when tabView is null.
     */
    override fun scrollToFirst() {
        tabView?.let {
            group?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
            it.requestFocus()
        }
        scrollToPosition(0)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back is consumed only away from the top and when enabled. At position 0 it
                    // falls through to normal dispatch.
                    if (selectedPosition != 0 && backToTopEnabled) {
                        scrollToFirst()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up at position 0 is consumed only if a tabView exists. Otherwise the
                    // superclass handles it.
                    if (selectedPosition == 0) {
                        tabView?.let {
                            it.requestFocus()
                            return true
                        }
                    }
                }
            }
        }

        var ret = super.dispatchKeyEvent(event)

        // The extra down check runs only when the superclass left the event unhandled.
        if (!ret && event?.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Only a focused descendant of this grid counts as the current focus
                val focused = findFocus()?.takeIf { it != this }?.takeIf {
                    var parent = it.parent
                    while (parent is ViewGroup) {
                        if (parent == this) {
                            return@takeIf true
                        }

                        parent = parent.parent
                    }
                    return@takeIf false
                }

                val nextFocused = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_DOWN)
                val notChanged = nextFocused === focused

                Log.d("TabVerticalGridView", "nextFocused : ${nextFocused} , not changed : $notChanged")

                // The event is reported as handled when FocusFinder finds no target or returns the
                // same view.
                ret = nextFocused == null || notChanged

                if (ret && focused != null && scrollState == SCROLL_STATE_IDLE) {
                    // The animation is loaded on the first shake and cached in the field for later
                    // presses.
                    val animation = shakeAnimation
                        ?: AnimationUtils.loadAnimation(context, R.anim.host_shake_y)
                            .also { shakeAnimation = it }
                    focused.clearAnimation()
                    focused.startAnimation(animation)
                }
            }
        }

        return ret
    }
}
