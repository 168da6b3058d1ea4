/*
 * A message content that carries only an optional text, parcelled as a single nullable string.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

class SystemMessage(val msg: String? = null) : MessageContent() {

    /**
     * Reads the one string that writeToParcel writes, so a null msg comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SystemMessage> {
        override fun createFromParcel(parcel: Parcel): SystemMessage {
            return SystemMessage(parcel)
        }

        override fun newArray(size: Int): Array<SystemMessage?> {
            return arrayOfNulls(size)
        }
    }
}
