/*
 * Intercepts key events for a vertical grid before the grid handles them. A D-pad down press that
 * FocusFinder cannot move out of the grid's focused descendant is consumed, and that view shakes
 * if the grid is not scrolling. A back press is consumed when backHandler reports itself checked.
 * Returning true stops the grid from acting on the key, while false lets normal handling proceed.
 */
package com.selrevik.video.tv.widgets

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.leanback.widget.BaseGridView
import com.selrevik.video.tv.widgets.glm.VerticalGridView
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log

/**
 * Consumes a down key that cannot move the focus any further (shaking the focused item),
 * and passes the back key to [backHandler].
 */
class KeyInterceptHandler constructor(
    private val gridView: VerticalGridView,
    private val backHandler: Checkable?
) : BaseGridView.OnKeyInterceptListener {

    private val shakeEnabled = true
    private val backPressEnabled = true

    /**
     * The animation is loaded once, on first use, and reused for every shake.
     */
    private val shakeAnimation by lazy {
        AnimationUtils.loadAnimation(gridView.context, R.anim.host_shake_y)
    }

    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Only a focused descendant of the grid counts as the current focus
                val focused = gridView.findFocus()?.takeIf { it != gridView }?.takeIf {
                    var parent = it.parent
                    while (parent is ViewGroup) {
                        if (parent == gridView) {
                            return@takeIf true
                        }

                        parent = parent.parent
                    }
                    return@takeIf false
                }

                val nextFocused = FocusFinder.getInstance().findNextFocus(gridView, focused, View.FOCUS_DOWN)
                val notChanged = nextFocused === focused

                Log.d("AwesomeOnKeyInterceptListener", "nextFocused : $nextFocused , not changed : $notChanged")

                // Both a null result and the same view mean down cannot move. The key is consumed
                // even when no shake is played.
                if (nextFocused == null || notChanged) {
                    // Shaking is skipped while the list scrolls. Clearing the animation first
                    // restarts a shake that is already running.
                    if (shakeEnabled && focused != null && gridView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        focused.clearAnimation()
                        focused.startAnimation(shakeAnimation)
                    }
                    return true
                }
            }
        }

        if (backPressEnabled) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Back is consumed only when backHandler exists and reports checked. Every other
                // case returns false.
                if (event.keyCode == KeyEvent.KEYCODE_BACK && backHandler?.isChecked() == true) {
                    return true
                }
            }
        }

        return false
    }
}
