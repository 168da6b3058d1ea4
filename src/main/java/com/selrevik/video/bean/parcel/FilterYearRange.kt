/*
 * Parcelable year-range filter option. Its code doubles as the option id, and its name is the
 * label shown.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A year filter option; code is sent as year_range (e.g. "2010-2019", empty for all years).
 */
data class FilterYearRange(
    val name: String = "",
    val code: String = "",
) : AbsFilterOption(), Parcelable {

    /**
     * Both strings fall back to empty when the parcel holds null, so an all-years option keeps an
     * empty code rather than null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun id(): String = code

    override fun text(): String = name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FilterYearRange> {
        override fun createFromParcel(parcel: Parcel): FilterYearRange = FilterYearRange(parcel)

        override fun newArray(size: Int): Array<FilterYearRange?> = arrayOfNulls(size)
    }
}
