/*
 * Shows header rows as a single TextView: a HeaderItem item supplies the title, and the
 * constructor's textSize is applied in sp on every bind. Each holder is a plain view wrapper with
 * no per-holder state or cleanup.
 */
package com.selrevik.video.tv.page.presenter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.Presenter
import com.selrevik.video.tv.www.R

/**
 * textSize is in sp and defaults to 20.
 */
class MovieOptionsTitlePresenter(private val textSize: Float = 20f) : Presenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        viewHolder as ViewHolder
        viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // Any other item type leaves the text untouched, so a recycled holder keeps its old title.
        if (item is HeaderItem) {
            viewHolder.titleView.text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movie_option_title, parent, false)
        return ViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    class ViewHolder(view: View) : Presenter.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.tv_main_title)!!
    }
}
