/*
 * Holds one optional search word and passes it through a Parcel as a single string, which may be
 * null. Because word is mutable, the hash changes when it is reassigned.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class SearchHotWord(
    var word: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(word)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchHotWord> {
        override fun createFromParcel(parcel: Parcel): SearchHotWord = SearchHotWord(parcel)

        override fun newArray(size: Int): Array<SearchHotWord?> = arrayOfNulls(size)
    }
}
