/*
 * Holds a saved playback position (a play time, an episode id and name, a play id code and a
 * resolution) so it can be passed between components as a Parcelable.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Only playTime is a var, so it is the one field that can be updated in place after a record is
 * built.
 */
data class PlayRecord(
    var playTime: Int,
    val episodeId: Int,
    val episodeName: String?,
    val playIdCode: String?,
    val resolution: String?,
) : Parcelable {

    /**
     * Reads two ints and then three nullable strings, in exactly the order writeToParcel writes
     * them; a null string comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(playTime)
            writeInt(episodeId)
            writeString(episodeName)
            writeString(playIdCode)
            writeString(resolution)
        }
    }

    class RecordCreator : Parcelable.Creator<PlayRecord> {
        override fun createFromParcel(parcel: Parcel): PlayRecord {
            return PlayRecord(parcel)
        }

        override fun newArray(size: Int): Array<PlayRecord?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = RecordCreator()
    }
}
