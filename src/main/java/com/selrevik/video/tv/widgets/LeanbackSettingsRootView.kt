/*
 * Frame layout that gives a registered listener first chance at the back key on release.
 */
package com.selrevik.video.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

class LeanbackSettingsRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var backKeyListener: View.OnKeyListener? = null

    /**
     * Only the ACTION_UP of back is offered to the listener, so the down event still reaches
     * children. A null listener or a false result continues normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP
            && event.keyCode == KeyEvent.KEYCODE_BACK
            && backKeyListener?.onKey(this, event.keyCode, event) == true) {
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    fun setOnBackKeyListener(backKeyListener: View.OnKeyListener?) {
        this.backKeyListener = backKeyListener
    }
}
