package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A commercial from the global config or a play entity; remark names its slot (START, PLAY,
 * POPUP_WINDOW). imgWidth and imgHeight are filled locally from the cached image.
 */
class Ad(
    var id: Int = 0,
    var remark: String? = null,
    var mediaUrl: String = "",
    var clickUrl: String? = null,
) : Parcelable {
    var imgWidth: Int = 0
    var imgHeight: Int = 0

    /**
     * Fields are read in writeToParcel's order: id, remark, mediaUrl, clickUrl, then the two
     * sizes. A null mediaUrl reads back as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
    ) {
        imgWidth = parcel.readInt()
        imgHeight = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(remark)
        parcel.writeString(mediaUrl)
        parcel.writeString(clickUrl)
        parcel.writeInt(imgWidth)
        parcel.writeInt(imgHeight)
    }

    override fun describeContents(): Int = 0

    /**
     * The image sizes are left out of this text.
     */
    override fun toString(): String = "Ad(id=$id, remark=$remark, mediaUrl=$mediaUrl, clickUrl=$clickUrl)"

    /**
     * The companion is named CREATOR so it serves as the static field that Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<Ad> {
        override fun createFromParcel(parcel: Parcel): Ad = Ad(parcel)

        override fun newArray(size: Int): Array<Ad?> = arrayOfNulls(size)
    }
}
