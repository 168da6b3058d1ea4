/*
 * Holds one editable row, made of a Type, a title, content text and an arrow flag, that can be
 * parceled and compared by a RecyclerView DiffUtil. Equality uses only type and title.
 * diffCallback therefore treats rows as the same item when those two match, and then compares
 * content and arrow to decide whether the row changed.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlin.jvm.JvmField

class ProfileEditItem(
    var type: Type,
    var title: String,
    var content: String,
    var arrow: Boolean = true,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Content and arrow are deliberately left out, so two rows with the same type and title
        // are equal even when their text differs.
        if (javaClass != other?.javaClass) return false

        other as ProfileEditItem

        if (type != other.type) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines type and title with the usual factor of 31, covering exactly the
        // fields that equals compares.
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param parcel The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written. May be 0 or
     * [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written by its name, and the field order (type, title, content, arrow) must
        // match the Parcel constructor; when it is read back, valueOf throws unless the name
        // matches a Type constant.
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(content)
        // A Parcel has no boolean write, so arrow is stored as byte 1 or 0 and decoded by
        // comparing it with 0.
        parcel.writeByte(if (arrow) 1.toByte() else 0.toByte())
    }

    /**
     * Create a new instance from a Parcel.
     */
    constructor(parcel: Parcel) : this(
        type = Type.valueOf(parcel.readString() ?: ""),
        title = parcel.readString() ?: "",
        content = parcel.readString() ?: "",
        arrow = parcel.readByte() != 0.toByte()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileEditItem> =
            object : Parcelable.Creator<ProfileEditItem> {
                override fun createFromParcel(parcel: Parcel): ProfileEditItem {
                    return ProfileEditItem(parcel)
                }

                override fun newArray(size: Int): Array<ProfileEditItem?> {
                    return arrayOfNulls(size)
                }
            }

        // areItemsTheSame relies on equals, so it compares only type and title.
        val diffCallback = object : DiffUtil.ItemCallback<ProfileEditItem>() {
            override fun areItemsTheSame(
                oldItem: ProfileEditItem,
                newItem: ProfileEditItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ProfileEditItem,
                newItem: ProfileEditItem
            ): Boolean {

                // If two rows share a type and title but their content changes from "a" to "b",
                // they count as the same item with changed contents, so the row is rebound rather
                // than removed and inserted.
                return (oldItem == newItem) &&
                        (oldItem.content == newItem.content) &&
                        (oldItem.arrow == newItem.arrow)
            }
        }
    }
}
