/*
 * Carries one optional medal as a message payload through a Parcel. The Parcel constructor reads
 * back exactly the single value that writeToParcel writes, and a null medal reads back as null.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

class MedalMessage(val medal: Medal? = null) : MessageContent() {

    constructor(parcel: Parcel) : this(parcel.readParcelable<Medal>(Medal::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(medal, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedalMessage> {
        override fun createFromParcel(parcel: Parcel): MedalMessage = MedalMessage(parcel)

        override fun newArray(size: Int): Array<MedalMessage?> = arrayOfNulls(size)
    }
}
