/*
 * Binds filter options of any AbsFilterOption subtype to FilterOptionCardViews. Each card keeps
 * its option in its tag, shows option.text(), and is coloured by comparing the option with the
 * matching current value in FilterViewModel. The key listener is set once per card at creation, so
 * it stays through every rebind. Colours are decided only at bind time, so a card shows a changed
 * choice only after it is bound again.
 */
package com.selrevik.video.tv.page.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.selrevik.video.bean.parcel.AbsFilterOption
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.FilterSort
import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.tv.vm.FilterViewModel
import com.selrevik.video.tv.widgets.card.FilterOptionCardView
import com.selrevik.video.tv.www.R

/**
 * One option of a filter row: its text in blue while it is the row's current choice, white
 * otherwise. The key listener is the screen's, which moves focus up from the channel row.
 */
class FilterOptionsPresenter(
    private val context: Context,
    private val viewModel: FilterViewModel,
    private val keyListener: View.OnKeyListener?,
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val card = FilterOptionCardView(parent.context)
        card.setOnKeyListener(keyListener)
        return ViewHolder(card)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Items must be AbsFilterOption; any other item type throws ClassCastException here.
        val option = item as AbsFilterOption
        viewHolder.view.tag = option
        viewHolder.view.findViewById<TextView>(R.id.extra_text)!!.apply {
            text = option.text()
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isChosen(option)) R.color.colorBlue else R.color.colorWhite
                )
            )
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

    /**
     * Channel and show type are compared with the parts of channelType, the other types with the
     * view model's own fields. A null channelType makes those two false, and an option of an
     * unlisted type is never chosen; matching uses the option's equals.
     */
    private fun isChosen(option: AbsFilterOption): Boolean = when (option) {
        is Channel -> option == viewModel.channelType?.channel
        is FilterShowType -> option == viewModel.channelType?.type
        is FilterLang -> option == viewModel.lang
        is FilterYearRange -> option == viewModel.yearRange
        is FilterSort -> option == viewModel.sort
        is FilterRegion -> option == viewModel.region
        else -> false
    }
}
