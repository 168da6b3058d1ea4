/*
 * Carries one recommendation block (its channel, block id, title and rows) across Android Parcel
 * boundaries. writeToParcel and the Parcel constructor must keep the same field order, and rows
 * are rebuilt through RecommendBlockItem.CREATOR.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class RecommendBlock(
    val channelId: Int,
    val blockId: Int,
    val title: String = "",
    val rows: List<RecommendBlockItem> = emptyList(),
) : Parcelable {
    /**
     * A null title or list read back becomes an empty default, so a round trip never yields null
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.createTypedArrayList(RecommendBlockItem.CREATOR) ?: emptyList(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeInt(blockId)
        parcel.writeString(title)
        parcel.writeTypedList(rows)
    }

    companion object CREATOR : Parcelable.Creator<RecommendBlock> {
        override fun createFromParcel(parcel: Parcel): RecommendBlock = RecommendBlock(parcel)

        override fun newArray(size: Int): Array<RecommendBlock?> = arrayOfNulls(size)
    }
}
