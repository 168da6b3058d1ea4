/*
 * Routes view clicks by type. Type 0 treats the owner as a MovieFragment and toggles screen
 * orientation through its orientationUtils. Any other type treats the owner as a
 * TypeFooterPresenter: it uses the presenter's clickListener when one is set, and otherwise finds
 * the enclosing VerticalGridView to load the next page or show a no-more toast. An owner that does
 * not match its type throws ClassCastException at the cast.
 */
package com.selrevik.video.tv.page

import android.view.View
import android.view.ViewParent
import com.selrevik.framework.util.MainThreadHolder
import com.selrevik.video.tv.page.presenter.TypeFooterPresenter
import com.selrevik.video.tv.widgets.VerticalGridView

class ClickDelegate(private val owner: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> (owner as MovieFragment).apply {
                // 自动旋转横竖屏
                orientationUtils?.resolveByClick()
            }
            else -> (owner as TypeFooterPresenter).run {
                if (clickListener != null) {
                    clickListener!!.onClick(v)
                } else {
                    // find vertical grid view
                    (owner as TypeFooterPresenter).run {
                        // The climb starts at the clicked view itself and stops at the first
                        // VerticalGridView ancestor. If there is none, the result is null, apply
                        // is skipped and the click does nothing.
                        var target: ViewParent? = v as ViewParent
                        while (target != null && target !is VerticalGridView) {
                            target = target.parent
                        }
                        return@run target as VerticalGridView?
                    }?.apply {
                        if (hasNextPage) {
                            nextPageClickListener?.onLoadMore()
                        } else {
                            MainThreadHolder.showToast("没有更多了")
                        }
                    }
                }
            }
        }

    }
}
