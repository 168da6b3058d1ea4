/*
 * A region filter option that gives its id as a string and its name as display text through
 * AbsFilterOption, and is parcelled as an int followed by a string.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class FilterRegion(
    val regionId: Int,
    val regionName: String
) : AbsFilterOption(), Parcelable {

    /**
     * Reads in writeToParcel's order; a null name becomes "".
     */
    constructor(parcel: Parcel): this(parcel.readInt(), parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(regionId)
        parcel.writeString(regionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Turns the int id into the string form that AbsFilterOption uses, e.g. 3 becomes "3".
     */
    override fun id(): String {
        return regionId.toString()
    }

    override fun text(): String {
        return regionName
    }

    companion object CREATOR : Parcelable.Creator<FilterRegion> {
        override fun createFromParcel(parcel: Parcel): FilterRegion {
            return FilterRegion(parcel)
        }

        override fun newArray(size: Int): Array<FilterRegion?> {
            return arrayOfNulls(size)
        }
    }
}
