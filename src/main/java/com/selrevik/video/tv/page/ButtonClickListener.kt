/*
 * Routes a click by kind, casting target to what each case needs: hide a view group, select a
 * search screen's name field, or retry a footer.
 */
package com.selrevik.video.tv.page

import android.view.View
import android.view.ViewGroup
import com.selrevik.video.tv.page.adapter.CommonFooterAdapter
import util.CollectionUtils

class ButtonClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adView = target as ViewGroup
                adView.visibility = View.GONE
            }
            1 -> {
                val activity = target as SearchActivity
                activity.nameSelected = true
                activity.updateTitleBackground()

                if (CollectionUtils.isBlank(activity.mSearchKeyTextView.text)) {
                    activity.fetchSearchKeywords()
                }
            }
            else -> {
                val adapter = target as CommonFooterAdapter
                // Any kind but 0 or 1 lands here; a null onRetry leaves the click with no effect.
                adapter.onRetry?.invoke()
            }
        }
    }
}
