package com.selrevik.framework.util

import android.content.Context

object NavigationBarUtil {
    /**
     * The system's navigation bar height in pixels, 0 when the system has no such dimen.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        // Looked up by name, because this dimen is not in the public R class.
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
