/*
 * Adds one optional string, `oid`, to the base response fields and copies it through a Parcel
 * right after them.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseResponse

class IdentityResponse(source: Parcel) : BaseResponse(source) {
    /**
     * This initializer runs after `BaseResponse(source)` has consumed the base fields, so it reads
     * the string `writeToParcel` puts after `super.writeToParcel`.
     */
    var oid: String? = source.readString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(oid)
    }

    companion object {
        /**
         * Typed without nullability, so `createFromParcel` always returns a new instance built
         * from the parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityResponse> = object : Parcelable.Creator<IdentityResponse> {
            override fun createFromParcel(source: Parcel): IdentityResponse {
                return IdentityResponse(source)
            }

            override fun newArray(size: Int): Array<IdentityResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
