/*
 * A timeline entry that holds a trend type, a creation time and an optional StoryContent,
 * parcelled in that order. Equality covers all three fields, including story. The shared DiffUtil
 * callback relies on that equality for both of its checks.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

class Story(val trendType: Int, val createTime: Long) : Parcelable {

    /**
     * Not part of the primary constructor, so it starts null and is filled in afterwards, either
     * by the caller or by the Parcel constructor.
     */
    var story: StoryContent? = null

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readLong()) {
        // Read last because writeToParcel writes it last. Story's class loader is used to resolve
        // the concrete StoryContent subclass.
        story = parcel.readParcelable(Story::class.java.classLoader)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Story

        if (trendType != other.trendType) return false
        if (createTime != other.createTime) return false
        if (story != other.story) return false
        return true
    }

    override fun hashCode(): Int {
        var result = trendType
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (story?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(trendType)
        parcel.writeLong(createTime)
        parcel.writeParcelable(story, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Story> = object : Parcelable.Creator<Story> {
            override fun createFromParcel(parcel: Parcel): Story {
                return Story(parcel)
            }

            override fun newArray(size: Int): Array<Story?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Both checks use equals, so an entry with any changed field counts as a different item
         * rather than a changed one. The two checks therefore always agree.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<Story>() {

            override fun areItemsTheSame(
                oldItem: Story,
                newItem: Story
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: Story,
                newItem: Story
            ): Boolean {
                return oldItem == newItem
            }
        }

        val diffCallback: DiffUtil.ItemCallback<Story>
            get() = DiffCallback
    }
}
