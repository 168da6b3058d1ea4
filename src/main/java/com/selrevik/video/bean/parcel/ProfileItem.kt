package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import com.selrevik.video.tv.utils.AppConfig
import kotlin.jvm.JvmField

/**
 * Text may be null; the Parcel constructor turns it into "", so a round trip does not keep null.
 */
class ProfileItem(
    @DrawableRes val icon: Int = 0,
    var text: String? = null,
    var uiType: UiType = UiType.BLOCK_NORMAL,
    var arrow: Boolean = true,
    var dot: Int = 0
) : Parcelable {

    /**
     * Creates an item whose text is loaded from a string resource.
     */
    constructor(
        @DrawableRes icon: Int = 0,
        textId: Int? = 0,
        uiType: UiType = UiType.BLOCK_NORMAL,
        arrow: Boolean = true,
        dot: Int = 0
    ) : this(icon, textId?.let { AppConfig.getContext().getString(it) }, uiType, arrow, dot)

    /**
     * The secondary constructor resolves textId through AppConfig.getContext(); a null textId leaves
     * text null.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All five fields take part, so a changed dot count makes a different item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProfileItem

        if (icon != other.icon) return false
        if (text != other.text) return false
        if (uiType != other.uiType) return false
        if (arrow != other.arrow) return false
        if (dot != other.dot) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + uiType.hashCode()
        result = 31 * result + arrow.hashCode()
        result = 31 * result + dot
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
        // Field order here must match the Parcel constructor exactly, and arrow travels as one
        // byte.
        parcel.writeInt(icon)
        parcel.writeString(text)
        // Written by enum name; a missing name reads back as BLOCK_NORMAL.
        parcel.writeString(uiType.name)
        parcel.writeByte(if (arrow) 1.toByte() else 0.toByte())
        parcel.writeInt(dot)
    }

    /**
     * Create a new instance from a Parcel.
     */
    constructor(parcel: Parcel) : this(
        icon = parcel.readInt(),
        text = parcel.readString() ?: "",
        uiType = UiType.valueOf(parcel.readString() ?: "BLOCK_NORMAL"),
        arrow = parcel.readByte() != 0.toByte(),
        dot = parcel.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileItem> =
            object : Parcelable.Creator<ProfileItem> {
                override fun createFromParcel(parcel: Parcel): ProfileItem {
                    return ProfileItem(parcel)
                }

                override fun newArray(size: Int): Array<ProfileItem?> {
                    return arrayOfNulls(size)
                }
            }

        // Both checks use full equality, so any field change looks like a removed and inserted
        // item instead of an update.
        val diffCallback = object : DiffUtil.ItemCallback<ProfileItem>() {
            override fun areItemsTheSame(
                oldItem: ProfileItem,
                newItem: ProfileItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ProfileItem,
                newItem: ProfileItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
