/*
 * Pairs a region id with an optional name for Parcel transfer. The Parcel constructor reads the
 * int and then the string, the same order writeToParcel writes them, so the two methods must stay
 * aligned.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class Region(
    var regionId: Int = 0,
    var regionName: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(regionId)
        parcel.writeString(regionName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region = Region(parcel)

        override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
    }
}
