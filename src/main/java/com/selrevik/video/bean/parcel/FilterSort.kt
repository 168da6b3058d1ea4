/*
 * A sort option with a name, an int id and a title. Its id() returns the int as a string, and its
 * text() returns the title rather than the name.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class FilterSort(
    val name: String,
    val id: Int,
    val title: String
) : AbsFilterOption(), Parcelable {

    /**
     * Reads a string, an int, then a string, matching writeToParcel; null strings become "".
     */
    constructor(parcel: Parcel): this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    /**
     * Here, id refers to the Int property, not to this method.
     */
    override fun id(): String {
        return id.toString()
    }

    override fun text(): String {
        return title
    }


    companion object CREATOR : Parcelable.Creator<FilterSort> {
        override fun createFromParcel(parcel: Parcel): FilterSort {
            return FilterSort(parcel)
        }

        override fun newArray(size: Int): Array<FilterSort?> {
            return arrayOfNulls(size)
        }
    }
}
