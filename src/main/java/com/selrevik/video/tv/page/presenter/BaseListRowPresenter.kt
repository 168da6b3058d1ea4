package com.selrevik.video.tv.page.presenter

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * Base of the app's list row presenters registered in a BasePresenterSelector. The item listeners
 * set on the presenter are handed to every row it binds (this leanback keeps them per row holder).
 */
open class BaseListRowPresenter : ListRowPresenter() {

    private var onItemViewClickedListener: BaseOnItemViewClickedListener<Any>? = null
    private var onItemViewSelectedListener: BaseOnItemViewSelectedListener<Any>? = null

    /**
     * Only stored. Rows bound earlier keep their old listener until they are bound again.
     */
    fun setOnItemViewClickedListener(listener: BaseOnItemViewClickedListener<Any>?) {
        onItemViewClickedListener = listener
    }

    fun setOnItemViewSelectedListener(listener: BaseOnItemViewSelectedListener<Any>?) {
        onItemViewSelectedListener = listener
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        // Assigned on every bind, so a null on the presenter also clears the row holder's
        // listener.
        holder.onItemViewClickedListener = onItemViewClickedListener
        holder.onItemViewSelectedListener = onItemViewSelectedListener
        super.onBindRowViewHolder(holder, item)
    }
}
