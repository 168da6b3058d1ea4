/*
 * Parcelable record of an id, a score and a name; the Parcel constructor must read int, int,
 * string in exactly the order writeToParcel writes them.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class Wealth(
        val wealthId: Int,
        val score: Int,
        val name: String
) : Parcelable {
    /**
     * A null name read back from the parcel becomes an empty string.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(wealthId)
        writeInt(score)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wealth> = object : Parcelable.Creator<Wealth> {
            override fun createFromParcel(source: Parcel): Wealth = Wealth(source)
            override fun newArray(size: Int): Array<Wealth?> = arrayOfNulls(size)
        }
    }
}
