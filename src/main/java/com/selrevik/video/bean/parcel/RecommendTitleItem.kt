/*
 * Holds one optional title and passes it through a Parcel as a single string. A null title is
 * written and read back as null, and equality compares only that title.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class RecommendTitleItem(
    val title: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RecommendTitleItem> {
        override fun createFromParcel(parcel: Parcel): RecommendTitleItem = RecommendTitleItem(parcel)

        override fun newArray(size: Int): Array<RecommendTitleItem?> = arrayOfNulls(size)
    }
}
