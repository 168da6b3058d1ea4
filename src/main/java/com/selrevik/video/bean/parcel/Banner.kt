/*
 * Parcelable data class for a home banner. It exposes its linked Series through IShow, so a banner
 * opens a show the same way other home items do.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class Banner(
    val id: Int = 0,
    val seq: Int = 0,
    val title: String? = null,
    val imageUrl: String? = null,
    val show: Series? = null,
) : IShow, Parcelable {

    /**
     * Fields are read in exactly the writeToParcel order. The Series class loader is needed to
     * rebuild the nested parcelable, which may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Series::class.java.classLoader),
    )

    override fun series(): Series? = show

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(seq)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(show, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner = Banner(parcel)

        override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
    }
}
