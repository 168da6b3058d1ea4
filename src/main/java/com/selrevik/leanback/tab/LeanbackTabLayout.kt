package com.selrevik.leanback.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout for the remote: a tab that takes focus becomes the selected tab, so moving along the
 * tabs switches the pages of the linked pager.
 */
open class LeanbackTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // Replaces any focus listener the tab view had. Selecting on focus lets D-pad moves switch
        // pages without a click.
        tab.view.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !tab.isSelected) {
                tab.select()
            }
        }
    }
}
