package com.selrevik.framework.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that wraps its content up to maxHeight and scrolls beyond it; 0 means no limit.
 */
class WrapContentScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            // Measurement depends on maxHeight, so changing it requests a new layout pass.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val available = MeasureSpec.getSize(heightMeasureSpec)
            // An UNSPECIFIED parent gives no usable size, so the cap alone is the limit. Otherwise
            // the smaller value is used: with a cap of 400 and an EXACTLY 300 spec, the result is
            // AT_MOST 300.
            val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                maxHeight
            } else {
                minOf(maxHeight, available)
            }
            // AT_MOST lets content shorter than the limit measure smaller, so even an EXACTLY spec
            // becomes wrap-up-to-limit.
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
