/*
 * Wraps a message type number and its typed payload so both can pass through a Parcel.
 * writeToParcel writes the int first and the payload second. The Parcel constructor reads them
 * back in that same order, so the two methods must change together.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A user message; [message] holds the payload parsed from the JSON "content" for its msgType.
 */
class Message(
    var msgType: Int = 0,
    var message: MessageContent? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(MessageContent::class.java.classLoader),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(msgType)
        parcel.writeParcelable(message, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message = Message(parcel)

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }
}
