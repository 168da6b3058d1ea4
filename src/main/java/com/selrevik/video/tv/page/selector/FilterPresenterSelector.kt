/*
 * Builds the selector for filter pages in its constructor. One FilterListRowPresenter, given the
 * child selection and layout listeners and the item click listener, serves both filter option rows
 * and small vertical content rows. Footers and settings checkboxes get their own presenters, which
 * share one click listener. Every listener defaults to null.
 */
package com.selrevik.video.tv.page.selector

import android.view.View
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.OnChildLaidOutListener
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.selrevik.video.tv.bean.Footer
import com.selrevik.video.tv.bean.SettingsCheckbox
import com.selrevik.video.tv.page.presenter.FilterOptionsPresenter
import com.selrevik.video.tv.page.presenter.SettingsCheckBoxPresenter
import com.selrevik.video.tv.page.presenter.SmallVerticalContentPresenter
import com.selrevik.video.tv.page.presenter.TypeFooterPresenter
import com.selrevik.video.tv.page.presenter.row.FilterListRowPresenter

/**
 * Selector for filter option rows, footers and settings checkboxes.
 *
 * @param onClickListener used by the footer and checkbox presenters
 */
class FilterPresenterSelector(
    onChildSelectedListener: OnChildViewHolderSelectedListener? = null,
    onChildLaidOutListener: OnChildLaidOutListener? = null,
    onClickListener: View.OnClickListener? = null,
    onItemViewClickedListener: BaseOnItemViewClickedListener<Any>? = null
) : BasePresenterSelector() {
    init {
        val filterRowPresenter =
            FilterListRowPresenter(onChildSelectedListener, onChildLaidOutListener).apply {
                // The item click listener goes through a setter because the constructor only takes
                // the selection and layout listeners.
                setOnItemViewClickedListener(onItemViewClickedListener)
                setShadowEnabled(false)
                setSelectEffectEnabled(false)
                isKeepChildForeground = false
            }

        addRowPresenter(filterRowPresenter, FilterOptionsPresenter::class.java)
        addRowPresenter(filterRowPresenter, SmallVerticalContentPresenter::class.java)

        // Footer and checkbox presenters get the same onClickListener instance, so one handler
        // receives clicks from both kinds of view.
        addItemPresenter(Footer::class.java, TypeFooterPresenter(onClickListener))
        addItemPresenter(SettingsCheckbox::class.java, SettingsCheckBoxPresenter(onClickListener))
    }
}
