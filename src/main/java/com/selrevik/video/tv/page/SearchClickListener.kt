/*
 * On click, clears the activity's name selection and refreshes the title background, then fetches
 * keyword suggestions only if the search field holds text.
 */
package com.selrevik.video.tv.page

import android.view.View
import textutil.TextUtil

class SearchClickListener(private val activity: SearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.nameSelected = false
        activity.updateTitleBackground()
        if (TextUtil.hasText(activity.mSearchKeyTextView.text)) {
            activity.fetchSearchKeywords()
        }
    }
}
