package com.selrevik.video.tv.page.presenter

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.Presenter
import com.selrevik.video.tv.page.base.BaseViewHolder

/**
 * Presenter of the app's cards: binds typed items and hands clicks, keys and focus of each card to
 * the listeners the selector sets; itemSelector tells a card which item is the chosen one.
 */
abstract class BasePresenter<T, VH : BaseViewHolder> : Presenter() {

    interface ItemClickedListener {
        fun onItemClicked(holder: BaseViewHolder, item: Any)
    }

    interface ItemKeyListener {
        fun onItemKey(view: View?, keyCode: Int, event: KeyEvent?, viewHolder: BaseViewHolder, item: Any): Boolean
    }

    interface ItemFocusChangedListener {
        fun onItemFocusChanged(holder: BaseViewHolder, item: Any, hasFocus: Boolean)
    }

    interface ItemSelector {
        fun selectedItem(presenter: BasePresenter<*, *>, holder: BaseViewHolder, item: Any): Any?
    }

    var itemSelector: ItemSelector? = null

    private var onItemClickedListener: ItemClickedListener? = null
    private var onItemKeyListener: ItemKeyListener? = null
    private var onItemFocusChangedListener: ItemFocusChangedListener? = null

    fun setOnItemClickListener(listener: ItemClickedListener?) {
        onItemClickedListener = listener
    }

    fun setOnItemKeyListener(listener: ItemKeyListener?) {
        onItemKeyListener = listener
    }

    fun setOnItemFocusChangedListener(listener: ItemFocusChangedListener?) {
        onItemFocusChangedListener = listener
    }

    abstract fun onBindViewHolder(holder: VH, item: T)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // The cast is unchecked. A holder that is not a BaseViewHolder throws here.
        val holder = viewHolder as VH
        val view = holder.view
        // Only the listeners that were set are attached, so a presenter's own view listeners stay.
        onItemClickedListener?.let { listener ->
            view.setOnClickListener { listener.onItemClicked(holder, item!!) }
        }
        // The listener's result goes back to the view, and true consumes the key.
        onItemKeyListener?.let { listener ->
            view.setOnKeyListener { v, keyCode, event -> listener.onItemKey(v, keyCode, event, holder, item!!) }
        }
        onItemFocusChangedListener?.let { listener ->
            view.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                listener.onItemFocusChanged(holder, item!!, hasFocus)
            }
        }
        // The item is not checked against T, so a wrong type fails inside the subclass. A null
        // item fails only when one of the listeners above fires.
        onBindViewHolder(holder, item as T)
    }

    /**
     * Nothing is detached. The next bind replaces only the listeners that are set.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }
}
