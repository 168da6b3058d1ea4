/*
 * Holds one expiry timestamp and moves it through a Parcel as a single long. A role built with
 * defaults carries zero, and the Parcel constructor restores exactly the long that was written.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The VIP role of a user; expireDate is in epoch milliseconds.
 */
data class Role(
    var expireDate: Long = 0L,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(expireDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Role> {
        override fun createFromParcel(parcel: Parcel): Role = Role(parcel)

        override fun newArray(size: Int): Array<Role?> = arrayOfNulls(size)
    }
}
