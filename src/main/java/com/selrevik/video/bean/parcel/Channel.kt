/*
 * Parcelable data class for a channel that also serves as a filter option. id() turns the numeric
 * channelId into a string, and text() gives channelName as the card label.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A home tab and filter channel. catId 2 marks adult (late-night) channels; notice is shown before
 * such a channel is opened.
 */
data class Channel(
    val channelId: Int = 0,
    val channelName: String = "",
    val catId: Int = 0,
    val notice: String? = null,
) : AbsFilterOption(), Parcelable {

    /**
     * A null name in the parcel becomes an empty string, so channelName stays non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString(),
    )

    override fun id(): String = channelId.toString()

    override fun text(): String = channelName

    /**
     * The write order must match the parcel constructor: id, name, catId, notice.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeString(channelName)
        parcel.writeInt(catId)
        parcel.writeString(notice)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel = Channel(parcel)

        override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
    }
}
