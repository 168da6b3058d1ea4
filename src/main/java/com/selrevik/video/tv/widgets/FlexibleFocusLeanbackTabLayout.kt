/*
 * Tab layout that, when normal dispatch does not handle a key, moves focus down to the assigned
 * downView on a D-pad down press.
 */
package com.selrevik.video.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.selrevik.leanback.tab.LeanbackTabLayout
import com.selrevik.video.tv.www.R

class FlexibleFocusLeanbackTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.tabStyle
) : LeanbackTabLayout(context, attrs, defStyle) {

    var downView: View? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event) || executeKeyEvent(event)
    }

    /**
     * Returns true only for a down press whose downView is non-null and accepted focus. Any other
     * key, or a missing view, falls through as unhandled.
     */
    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return (event.action == KeyEvent.ACTION_DOWN
                && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                && downView?.requestFocus() == true)
    }
}
