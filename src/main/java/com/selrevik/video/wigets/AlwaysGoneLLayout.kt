package com.selrevik.video.wigets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout that stays gone while alwaysGone is set, whatever visibility is asked for.
 */
class AlwaysGoneLLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Setting this does not hide the view by itself; it takes effect on the next setVisibility
     * call.
     */
    var alwaysGone: Boolean = false

    override fun setVisibility(visibility: Int) {
        super.setVisibility(if (alwaysGone) GONE else visibility)
    }
}
