/*
 * Describes one row of a recommendation block, which may hold cells, banners, filter conditions,
 * channels, an ad or a title, and makes that row Parcelable and diffable. The mutable bannerScroll
 * flag sits outside the primary constructor. For that reason it is parcelled last and compared
 * separately in DiffCallback.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlin.jvm.JvmField

data class RecommendBlockItem(
    val type: Int = 0,
    val rowId: Int = 0,
    val blockId: Int = 0,
    val cells: List<RecommendBlockItemCell> = emptyList(),
    val banners: List<Banner> = emptyList(),
    val filterConditions: List<FilterShowType> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val ad: Ad? = null,
    val title: RecommendTitleItem? = null,
) : Parcelable {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it, and copy resets it
     * to true.
     */
    var bannerScroll: Boolean = true

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(RecommendBlockItemCell.CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(Banner.CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(FilterShowType.CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(Channel.CREATOR) ?: emptyList(),
        parcel.readParcelable(Ad::class.java.classLoader),
        parcel.readParcelable(RecommendTitleItem::class.java.classLoader),
    ) {
        // Read after every constructor argument because writeToParcel writes it last, as 1 for
        // true and 0 for false.
        bannerScroll = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(rowId)
        parcel.writeInt(blockId)
        parcel.writeTypedList(cells)
        parcel.writeTypedList(banners)
        parcel.writeTypedList(filterConditions)
        parcel.writeTypedList(channels)
        // Nullable ad and title are written with their class name, so readParcelable can rebuild
        // them or return null.
        parcel.writeParcelable(ad, flags)
        parcel.writeParcelable(title, flags)
        parcel.writeByte(if (bannerScroll) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendBlockItem> = object : Parcelable.Creator<RecommendBlockItem> {
            override fun createFromParcel(source: Parcel): RecommendBlockItem = RecommendBlockItem(source)

            override fun newArray(size: Int): Array<RecommendBlockItem?> = arrayOfNulls(size)
        }

        /**
         * For example, an old item (type 1, rowId 2, blockId 5) and a new one (type 1, rowId 3,
         * blockId 5) match as the same item, so the list treats it as one entry rather than a
         * removal plus an insertion.
         */
        val DiffCallback: DiffUtil.ItemCallback<RecommendBlockItem> = object : DiffUtil.ItemCallback<RecommendBlockItem>() {
            // Items are the same when blockId matches, or rowId and type both match; type must
            // match in either case.
            override fun areItemsTheSame(oldItem: RecommendBlockItem, newItem: RecommendBlockItem) =
                ((oldItem.blockId == newItem.blockId) || (oldItem.rowId == newItem.rowId && oldItem.type == newItem.type)) &&
                        oldItem.type == newItem.type
            // Contents match when fully equal; bannerScroll is not part of equals, so it is
            // checked here.
            override fun areContentsTheSame(oldItem: RecommendBlockItem, newItem: RecommendBlockItem) =
                oldItem == newItem && oldItem.bannerScroll == newItem.bannerScroll
        }
    }
}
