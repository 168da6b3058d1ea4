/*
 * A home-row tile that parcels its three constructor values and four mutable block fields, and
 * exposes its show through series(). The Parcel constructor first reads title, image and show,
 * then the four body fields, in the same order that writeToParcel writes them.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * One show tile of a home block row. blockId, blockTitle and blockType are stamped from the
 * block it belongs to.
 */
data class RecommendBlockItemCell(
    val title: String = "",
    val img: String = "",
    val show: Series? = null,
) : IShow, Parcelable {
    var rowId: Int = 0
    var blockId: Int = 0
    var blockTitle: String? = null
    var blockType: Int = 0

    /**
     * A null string read from the Parcel becomes empty, so title and img are never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(Series::class.java.classLoader),
    ) {
        // These fields are declared outside the data-class constructor, so equals, hashCode and
        // copy ignore them. They are restored here after the primary constructor has run.
        rowId = parcel.readInt()
        blockId = parcel.readInt()
        blockTitle = parcel.readString()
        blockType = parcel.readInt()
    }

    override fun series(): Series? = show

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(img)
        parcel.writeParcelable(show, flags)
        parcel.writeInt(rowId)
        parcel.writeInt(blockId)
        parcel.writeString(blockTitle)
        parcel.writeInt(blockType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RecommendBlockItemCell> {
        override fun createFromParcel(parcel: Parcel): RecommendBlockItemCell = RecommendBlockItemCell(parcel)

        override fun newArray(size: Int): Array<RecommendBlockItemCell?> = arrayOfNulls(size)
    }
}
