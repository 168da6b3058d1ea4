/*
 * Base Parcelable envelope for server replies, where only status 1 counts as success. The layout
 * is status, code, msg; writeToParcel writes it, and the open readParcel reads it back when the
 * Parcel constructor calls it, so subclasses can override readParcel to read their extra fields.
 */
package com.selrevik.video.bean.netapi

import android.os.Parcel
import android.os.Parcelable

/**
 * 服务器返回提供了中间数据结构的话，继承这个结构
 */
open class BaseResponse() : Parcelable {
    open var status: Int = 0
    open var code: Int = 0
    open var msg: String = ""
    val isSucceed get() = status == 1

    constructor(status: Int, code: Int, msg: String) : this() {
        this.status = status
        this.code = code
        this.msg = msg
    }

    override fun toString(): String {
        return "BaseResponse(status=$status, code=$code, msg='$msg')"
    }

    override fun describeContents(): Int = 0

    open fun readParcel(parcel: Parcel) {
        status = parcel.readInt()
        code = parcel.readInt()
        // A null msg reads back as the empty string.
        msg = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseResponse> {
            // Always builds a plain BaseResponse, reading only status, code and msg.
            override fun createFromParcel(source: Parcel) = BaseResponse(source)
            override fun newArray(size: Int) = arrayOfNulls<BaseResponse>(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        readParcel(parcel)
    }
}
