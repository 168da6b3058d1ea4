/*
 * Handles the IME search action. It hides the soft keyboard, then moves focus to the first keyword
 * only when the search field has text and the keyword grid has children.
 */
package com.selrevik.video.tv.page

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import textutil.TextUtil

class SearchEditorActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            // Any other action returns false, so the view falls back to its default handling.
            return false
        }
        // With no focused view there is no window token, so the keyboard is left as it is.
        activity.currentFocus?.let {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        val keyword = activity.mSearchKeyTextView
        if (TextUtil.hasText(keyword.text.toString())) {
            val keywordGridView = activity.mKeywordGridView
            if (keywordGridView.childCount > 0) {
                val child = keywordGridView.getChildAt(0)
                child.requestFocus()
            }
        }
        // Returns true even when nothing received focus, so the search action always counts as
        // consumed.
        return true
    }
}
