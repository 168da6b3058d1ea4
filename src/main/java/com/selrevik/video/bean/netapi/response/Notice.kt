/*
 * A Parcelable notice item: an id, a display index, an optional jump URI and optional text.
 * `GlobalConfigResponse` carries a list of these. The secondary constructor and `writeToParcel`
 * both use the order id, displayIndex, jumpUri, content, and changing one without the other would
 * corrupt every later read.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

data class Notice(val id: Int, val displayIndex: Int, val jumpUri: String?, val content: String?) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gives the same `Name(field=value, ...)` form as the text a data class generates, listing all
     * four fields.
     */
    override fun toString(): String {
        return "Notice(id=$id, displayIndex=$displayIndex, jumpUri=$jumpUri, content=$content)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(displayIndex)
        // The two nullable strings go last, after the two ints; `readString` returns null for any
        // that was written as null.
        parcel.writeString(jumpUri)
        parcel.writeString(content)
    }

    /**
     * Exposed as `CREATOR` below; `GlobalConfigResponse` passes it to `createTypedArrayList`.
     */
    class Creator : Parcelable.Creator<Notice> {
        override fun createFromParcel(parcel: Parcel): Notice {
            return Notice(parcel)
        }

        override fun newArray(size: Int): Array<Notice?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
