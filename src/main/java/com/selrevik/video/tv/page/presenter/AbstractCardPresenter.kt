/*
 * Base presenter for cards: subclasses build the card view and fill it from an item. This class
 * wraps each card in a CardViewHolder and casts the bound item and view to the subclass's types
 * before calling bindCard.
 */
package com.selrevik.video.tv.page.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import com.selrevik.video.tv.page.base.BaseViewHolder

abstract class AbstractCardPresenter<T : BaseCardView, in V>(val context: Context) :
    BasePresenter<Any, BaseViewHolder>() {
    override fun onBindViewHolder(vh: BaseViewHolder, t: Any) {
        bindCard(t as V, ((vh as CardViewHolder<*>).view as T))
    }

    abstract fun createCardView(): T

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        return CardViewHolder(createCardView())
    }

    override fun onUnbindViewHolder(vh: ViewHolder) {
        (vh.view as BaseCardView).apply {

        }
    }

    /**
     * Called on every bind, with the card view that createCardView made for this holder.
     */
    abstract fun bindCard(item: V, card: T)

    class CardViewHolder<T : BaseCardView>(view: T) : BaseViewHolder(view) {
    }
}
