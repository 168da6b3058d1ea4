/*
 * Returns the color for a resource id from the app-wide context, using Context.getColor from API
 * 23 (M) and the older Resources.getColor below it.
 */
package com.selrevik.framework.util

import android.os.Build

import androidx.annotation.ColorRes

import com.selrevik.video.tv.utils.AppConfig

object ContextColors {

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppConfig.getContext().getColor(id)
        } else {
            AppConfig.getContext().resources.getColor(id)
        }
    }
}
