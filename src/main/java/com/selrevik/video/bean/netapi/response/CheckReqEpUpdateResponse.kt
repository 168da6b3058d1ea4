/*
 * Carries one integer, `remind`, on top of the base response fields and copies itself through a
 * Parcel. The Parcel constructor reads the base fields first and then `remind`, which matches
 * `writeToParcel`: that method writes the base fields through `super`, then the int.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseResponse

class CheckReqEpUpdateResponse : BaseResponse {
    var remind = 0

    constructor() {}
    /**
     * Reads the base fields with `readParcel` before `readInt`, because `writeToParcel` writes the
     * base fields first; any other order would read the wrong bytes.
     */
    constructor(source: Parcel) : this() {
        readParcel(source)
        remind = source.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(remind)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckReqEpUpdateResponse?> = object : Parcelable.Creator<CheckReqEpUpdateResponse?> {
            override fun createFromParcel(source: Parcel): CheckReqEpUpdateResponse? {
                return CheckReqEpUpdateResponse(source)
            }

            override fun newArray(size: Int): Array<CheckReqEpUpdateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
