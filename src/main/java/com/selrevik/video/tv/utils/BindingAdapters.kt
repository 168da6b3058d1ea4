package com.selrevik.video.tv.utils

import android.view.View
import com.selrevik.framework.util.ViewUtils

/**
 * The adapters the generated bindings call for their bound attributes.
 */
object BindingAdapters {
    /**
     * JvmStatic lets the generated Java binding code call this as a plain static method.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        ViewUtils.setVisible(view, visible)
    }
}
