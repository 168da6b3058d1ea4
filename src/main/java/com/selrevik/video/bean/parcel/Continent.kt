/*
 * Groups a list of Region objects under a name and parcels them, regions as a typed list followed
 * by name. CREATOR passes the Parcel to the secondary constructor, which rebuilds each element
 * with Region.CREATOR.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * 地区
 */
class Continent(var regions: MutableList<Region>? = null,
                var name: String? = null) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Continent> {

        override fun createFromParcel(parcel: Parcel): Continent {
            return Continent(parcel)
        }

        override fun newArray(size: Int): Array<Continent?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Reads regions, then name, in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(Region.CREATOR), parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null regions list comes back as null, because writeTypedList records a length of -1
        // and createTypedArrayList turns that back into null.
        dest.writeTypedList(regions)
        dest.writeString(name)
    }
}
