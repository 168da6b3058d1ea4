/*
 * Parcelable message content that extends MessageContent and carries two nullable strings. Both
 * strings are written and read in the same order, and equals and hashCode cover both, with two
 * nulls counting as equal.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

class WishMessage(
    val showIdCode: String? = null,
    val msg: String? = null
) : MessageContent(), Parcelable {
    /**
     * Nulls survive the round trip here because no default replaces them.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || javaClass != other.javaClass) return false
        val message = other as WishMessage
        if (showIdCode != message.showIdCode) return false
        if (msg != message.msg) return false
        return true
    }

    /**
     * The hash uses the same two fields as equals; for example, two nulls give 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = showIdCode?.hashCode() ?: 0
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(showIdCode)
        writeString(msg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishMessage> = object : Parcelable.Creator<WishMessage> {
            override fun createFromParcel(source: Parcel): WishMessage = WishMessage(source)
            override fun newArray(size: Int): Array<WishMessage?> = arrayOfNulls(size)
        }
    }
}
