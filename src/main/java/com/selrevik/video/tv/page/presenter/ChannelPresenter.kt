package com.selrevik.video.tv.page.presenter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.widgets.card.FilterOptionCardView
import com.selrevik.video.tv.www.R

/**
 * A channel tile of the home channel row; a click opens the filter screen for the channel.
 */
class ChannelPresenter(private val context: Context) : BasePresenter<Channel, BaseViewHolder>() {

    /**
     * The card is built with the presenter's context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        BaseViewHolder(FilterOptionCardView(context))

    override fun onBindViewHolder(holder: BaseViewHolder, item: Channel) {
        // The tag carries the bound channel for code that only has the card view.
        holder.view.tag = item
        // FilterOptionCardView must contain extra_text, or this throws.
        holder.view.findViewById<TextView>(R.id.extra_text)!!.text = item.channelName
    }
}
