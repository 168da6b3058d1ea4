package com.selrevik.framework.util

import android.view.View

object ViewUtils {
    /**
     * Shows the view, or removes it from the layout (GONE) when not visible.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE takes no space in the layout, whereas INVISIBLE would keep the space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
