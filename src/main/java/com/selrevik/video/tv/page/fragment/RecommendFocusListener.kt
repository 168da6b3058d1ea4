/*
 * When the watched view gains focus, it passes focus on to the fragment's tabLayout, if one is
 * present.
 */
package com.selrevik.video.tv.page.fragment

import android.view.View

class RecommendFocusListener(private val fragment: RecommendListFragment):
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, focus: Boolean) {
        if (focus) {
            fragment.tabLayout?.requestFocus()
        }
    }
}
