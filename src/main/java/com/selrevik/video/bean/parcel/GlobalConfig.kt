package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The "configs" part of the global config: comma separated search suggestions, the late-night
 * (catId 2) channel setting and the QR login page.
 */
class GlobalConfig(
    var searchSuggestions: String? = null,
    var midNightSetting: Int = 0,
    var qrcodeLoginUrl: String? = null,
) : Parcelable {

    /**
     * The read order must stay searchSuggestions, midNightSetting, qrcodeLoginUrl, as
     * writeToParcel writes them. Adding a field means changing both sides.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchSuggestions)
        parcel.writeInt(midNightSetting)
        parcel.writeString(qrcodeLoginUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GlobalConfig> {
        override fun createFromParcel(parcel: Parcel): GlobalConfig = GlobalConfig(parcel)

        override fun newArray(size: Int): Array<GlobalConfig?> = arrayOfNulls(size)
    }
}
