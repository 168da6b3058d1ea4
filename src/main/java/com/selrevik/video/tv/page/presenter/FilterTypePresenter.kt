package com.selrevik.video.tv.page.presenter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.widgets.card.FilterOptionCardView
import com.selrevik.video.tv.www.R

/**
 * A show type tile of a channel's filter row; a click opens the filter screen on that type.
 */
class FilterTypePresenter(private val context: Context) : BasePresenter<FilterShowType, BaseViewHolder>() {

    /**
     * The card is built with the presenter's context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        BaseViewHolder(FilterOptionCardView(context))

    override fun onBindViewHolder(holder: BaseViewHolder, item: FilterShowType) {
        // The tag carries the bound show type for code that only has the card view.
        holder.view.tag = item
        // FilterOptionCardView must contain extra_text, or this throws.
        holder.view.findViewById<TextView>(R.id.extra_text)!!.text = item.showTypeName
    }
}
