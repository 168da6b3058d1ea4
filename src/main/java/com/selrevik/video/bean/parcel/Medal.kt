/*
 * Parcelable data class with a numeric id and an optional name, written and read in that order. A
 * null name survives the round trip, because writeString and readString carry null.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class Medal(
    var id: Int = 0,
    var name: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Medal> {
        override fun createFromParcel(parcel: Parcel): Medal = Medal(parcel)

        override fun newArray(size: Int): Array<Medal?> = arrayOfNulls(size)
    }
}
