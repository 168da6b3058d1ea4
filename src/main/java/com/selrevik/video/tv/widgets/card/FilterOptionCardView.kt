package com.selrevik.video.tv.widgets.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selrevik.video.tv.www.R

/**
 * The focusable card of one filter option; its text sits in extra_text and its tag holds the option.
 */
class FilterOptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Focusable in touch mode too, so the card can hold focus when not driven by remote keys.
        isFocusable = true
        isFocusableInTouchMode = true
        LayoutInflater.from(context).inflate(R.layout.filter_option_text_card, this, true)
        // The card takes the focus itself; the inflated root only mirrors its focused state.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        // A layout with no root child leaves nothing to mirror the focused state.
        getChildAt(0)?.isDuplicateParentStateEnabled = true
    }
}
