/*
 * Wraps one nullable code string so it can be passed in a Parcel, writing and reading that single
 * string.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class SessionCode(val code_id: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code_id)
    }

    /**
     * A null string read back becomes "", so null does not survive a round trip.
     */
    constructor(source: Parcel) : this(source.readString() ?: "")

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SessionCode> = object : Parcelable.Creator<SessionCode> {
            override fun createFromParcel(source: Parcel): SessionCode = SessionCode(source)
            override fun newArray(size: Int): Array<SessionCode?> = arrayOfNulls(size)
        }
    }
}
