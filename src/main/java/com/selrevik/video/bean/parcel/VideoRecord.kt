/*
 * Parcelable pair of a play id and a position; writeToParcel writes a string then a long, and the
 * Parcel constructor must read them back in that same order.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class VideoRecord(val playIdCore: String, val position: Long) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty id.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(playIdCore)
        writeLong(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoRecord> = object : Parcelable.Creator<VideoRecord> {
            override fun createFromParcel(source: Parcel): VideoRecord = VideoRecord(source)
            override fun newArray(size: Int): Array<VideoRecord?> = arrayOfNulls(size)
        }
    }
}
