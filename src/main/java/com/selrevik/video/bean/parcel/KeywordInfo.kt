package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A keyword suggestion of `keyword/search`; type is sent back as keyword_type when
 * searching by it.
 */
data class KeywordInfo(
    var keyword: String? = null,
    var type: Int = 0,
) : Parcelable {

    /**
     * Reads keyword, then type, in the order writeToParcel uses. A null keyword round-trips as
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyword)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<KeywordInfo> {
        override fun createFromParcel(parcel: Parcel): KeywordInfo = KeywordInfo(parcel)

        override fun newArray(size: Int): Array<KeywordInfo?> = arrayOfNulls(size)
    }
}
