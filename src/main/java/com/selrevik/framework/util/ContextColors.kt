package com.selrevik.framework.util

import android.os.Build

import androidx.annotation.ColorRes

import com.bumptech.glide.manager.f_2

object ContextColors {

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int {
        // Context.getColor exists only from API 23. Older levels fall back to Resources.getColor.
        return if (Build.VERSION.SDK_INT >= 23) {
            f_2.a().getColor(id)
        } else {
            f_2.a().resources.getColor(id)
        }
    }
}
