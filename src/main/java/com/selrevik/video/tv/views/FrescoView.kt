package com.selrevik.video.tv.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.selrevik.video.tv.www.R
import app.tv.loading.PlaceholderBitmaps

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
            // Reads sdScaleType; -1 when it is unset, which leaves the drawable null.
            // The values pick one of PlaceholderBitmaps' lazily drawn logo placeholders, in their order.
            val sdScaleType = a.getInt(R.styleable.FrescoView_sdScaleType, -1)
            val drawable = when (sdScaleType) {
                0 -> PlaceholderBitmaps.bannerLogo
                1 -> PlaceholderBitmaps.halfWidthLogo
                2 -> PlaceholderBitmaps.largeLogo
                3 -> PlaceholderBitmaps.mediumLogo
                4 -> PlaceholderBitmaps.smallLogo
                5 -> PlaceholderBitmaps.tinyLogo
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
                // puts the drawable into the placeholder layer with its scale type (the
                // hierarchy's own setter)
                hierarchy.setPlaceholderImage(it, ScalingUtils.ScaleType.CENTER_CROP)
            }
        }
    }
}
