package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

/**
 * A Parcelable holder for one count, used as the entity of `MessageCountResponse`. Its parcel form
 * is a single int, read by the secondary constructor and written by `writeToParcel`.
 */
data class Count(val userMsgCount: Int) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userMsgCount)
    }

    /**
     * One instance of this creator is exposed as `CREATOR` below, so Android can find it.
     */
    class Creator : Parcelable.Creator<Count> {
        override fun createFromParcel(parcel: Parcel): Count {
            return Count(parcel)
        }

        override fun newArray(size: Int): Array<Count?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
