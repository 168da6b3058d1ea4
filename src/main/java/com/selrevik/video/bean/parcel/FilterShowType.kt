/*
 * A show-type filter option linked to a channel by channelId; id() gives showTypeId as a string
 * and text() gives the name.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class FilterShowType(
    val showTypeName: String,
    val showTypeId: Int,
    val channelId: Int
) : AbsFilterOption(), Parcelable {

    /**
     * Reads a string, an int, then an int, in writeToParcel's order.
     */
    constructor(parcel: Parcel): this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showTypeName)
        parcel.writeInt(showTypeId)
        parcel.writeInt(channelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * channelId is left out, so show types in different channels with the same showTypeId return
     * the same id string.
     */
    override fun id(): String {
        return showTypeId.toString()
    }

    override fun text(): String {
        return showTypeName
    }

    companion object CREATOR : Parcelable.Creator<FilterShowType> {
        override fun createFromParcel(parcel: Parcel): FilterShowType {
            return FilterShowType(parcel)
        }

        override fun newArray(size: Int): Array<FilterShowType?> {
            return arrayOfNulls(size)
        }
    }
}
