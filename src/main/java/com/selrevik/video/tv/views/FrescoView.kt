package com.selrevik.video.tv.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import c1.h_2
import com.facebook.drawee.view.SimpleDraweeView
import com.selrevik.video.tv.R
import ui.ScaleTypeDrawables
import w1.q_2
import x1.f_2

@SuppressLint("ResourceType")
class FrescoView : SimpleDraweeView {

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(context, attrs)
    }

    var placeHolder: Drawable? = null

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Skipped in edit mode, so the layout preview gets no placeholder.
        if (isInEditMode) return
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FrescoView)
            // Reads index 0 of the styleable; -1 when it is unset, which leaves the drawable null.
            val sdScaleType = a.getInt(0, -1)
            val drawable = when (sdScaleType) {
                0 -> ScaleTypeDrawables.Center.value
                1 -> ScaleTypeDrawables.CenterCrop.value
                2 -> ScaleTypeDrawables.CenterInside.value
                3 -> ScaleTypeDrawables.FitCenter.value
                4 -> ScaleTypeDrawables.FitEnd.value
                5 -> ScaleTypeDrawables.FitStart.value
                else -> null
            }
            // Recycled before the drawable is used, because the styled values are no longer needed
            // after this point.
            a.recycle()

            // placeHolder is replaced only when the attribute maps to a drawable, so an unknown
            // value keeps the current one.
            drawable?.let {
                placeHolder = it
            }
            placeHolder?.let {
                // puts the drawable into the placeholder layer (index 1) and applies its scale type
                val draweeHierarchy = hierarchy
                val scaleType = q_2.d_2.a
                val placeholderDrawable = f_2.c(it, draweeHierarchy.c, draweeHierarchy.b_3)
                draweeHierarchy.j(1).d(placeholderDrawable)
                val scaleTypeDrawable = draweeHierarchy.k(1)
                // The scale type is reset and the layer invalidated only when it differs, which
                // avoids a redundant redraw.
                if (!h_2.a(scaleTypeDrawable.d, scaleType)) {
                    scaleTypeDrawable.d = scaleType
                    scaleTypeDrawable.e = null
                    scaleTypeDrawable.o()
                    scaleTypeDrawable.invalidateSelf()
                }
            }
        }
    }
}
