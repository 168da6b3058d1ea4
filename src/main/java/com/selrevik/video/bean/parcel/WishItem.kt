/*
 * Parcelable item holding a WishType, a title, a hint, optional content and an arrow flag, plus a
 * DiffUtil callback for list updates. Identity rests on type and title alone, which equals,
 * hashCode and the callback all share, while content matters only to the contents check.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlin.jvm.JvmField

class WishItem(
    var type: WishType,
    var title: String,
    var hint: String,
    var content: String? = null,
    var arrow: Boolean = true
) : Parcelable {
    /**
     * The type is restored from its enum name, so a name matching no WishType constant makes
     * valueOf throw; a null content comes back as an empty string.
     */
    constructor(source: Parcel) : this(
        WishType.valueOf(source.readString() ?: ""),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readByte() != 0.toByte()
    )

    override fun describeContents() = 0

    /**
     * Hint, content and arrow are ignored here, so items differing only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || javaClass != other.javaClass) return false
        val item = other as WishItem
        if (type != item.type) return false
        if (title != item.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        writeString(title)
        writeString(hint)
        writeString(content)
        // The flag is stored as byte 1 or 0 and read back as any nonzero byte meaning true.
        writeByte((if (arrow) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishItem> = object : Parcelable.Creator<WishItem> {
            override fun createFromParcel(source: Parcel): WishItem = WishItem(source)
            override fun newArray(size: Int): Array<WishItem?> = arrayOfNulls(size)
        }

        /**
         * Items count as the same row when type and title match; a change only to hint or arrow is
         * not reported as a content change.
         */
        val diffCallback = object : DiffUtil.ItemCallback<WishItem>() {
            override fun areItemsTheSame(oldItem: WishItem, newItem: WishItem) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: WishItem, newItem: WishItem) =
                oldItem == newItem && oldItem.content == newItem.content
        }
    }
}
