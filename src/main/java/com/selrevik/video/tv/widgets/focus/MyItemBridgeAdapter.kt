package com.selrevik.video.tv.widgets.focus

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener

/**
 * Bridge adapter whose subclasses may supply an item factory, with a click listener for its items.
 */
open class MyItemBridgeAdapter(adapter: ObjectAdapter) : ItemBridgeAdapter(adapter) {

    interface ItemFactory

    /**
     * Nothing in this class calls the listener; it is only held for users of the adapter.
     */
    var itemClickListener: OnItemViewClickedListener? = null

    /**
     * Null by default, meaning no item factory; subclasses override to supply one.
     */
    open fun createBridge(): ItemFactory? = null
}
