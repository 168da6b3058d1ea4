/*
 * Shows a navigation list of titled entries, each an Item pairing a ViewType with a display name.
 * onCreateViewHolder inflates the title layout and attaches the click listener once per holder.
 * onBindViewHolder writes the name, marks the title selected when the item equals selectedItem,
 * attaches the key listener and tags the row view with the item. selectedItem is state shared with
 * the caller, and rows show a change to it only after they are rebound. Item is Parcelable, so an
 * entry can be written to a Parcel and rebuilt.
 */
package com.selrevik.video.tv.page.presenter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.selrevik.video.tv.www.R

/**
 * clickListener is attached once per holder at creation; keyListener goes on titleView at every
 * bind.
 */
class HistoryNavPresenter(private val keyListener: View.OnKeyListener, private val clickListener: View.OnClickListener) : Presenter() {
    /**
     * Matched with Item.equals, so a new Item with the same id and name counts as selected.
     */
    var selectedItem: Item? = null

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        viewHolder as ViewHolder
        (item as Item).apply {
            viewHolder.titleView.text = name
            // Set on every bind, false included, so a recycled row loses an old selection.
            viewHolder.titleView.isSelected = item == selectedItem
            viewHolder.titleView.setOnKeyListener(keyListener)
            // Click and key handlers can get the bound Item back from view.tag.
            viewHolder.view.tag = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history_nav_title, parent, false)
        return ViewHolder(view).also {
            setOnClickListener(it, clickListener)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    class ViewHolder(view: View) : Presenter.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.tv_main_title)!!
    }

    class Item(val id: ViewType, val name: String): Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them: the ViewType name first, then
         * the display name. valueOf throws IllegalArgumentException for an unknown name.
         */
        constructor(parcel: Parcel) : this(
            ViewType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
        )

        /**
         * Two Items are equal when both id and name match; the javaClass check rejects subclasses.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Item
            if (id != other.id) return false
            if (name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the same two fields as equals, so equal Items give equal hash codes.
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(id=$id, name='$name')"
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // An enum without a toString override returns its name here, which ViewType.valueOf
            // turns back into the constant.
            parcel.writeString(id.toString())
            parcel.writeString(name)
        }

    }

    enum class ViewType {
        VIEW_HISTORY,
        VIEW_FAVORITE,
        VIEW_SETTINGS,
        VIEW_FEEDBACK,
        VIEW_ACCOUNT,
    }

}
