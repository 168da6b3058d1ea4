/*
 * Wraps a single PlayEntity from the watch-link request as a Parcelable response. It adds no
 * fields of its own, so its parcel layout is whatever the base class writes. The two overrides
 * hand the base class a class loader and the PlayEntity creator, and CREATOR rebuilds instances
 * through the Parcel constructor.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import kotlin.jvm.JvmField

/**
 * Description:观看链接
 */
class PlayInfoResponse : BaseEntityResponse<PlayEntity> {
    constructor() : super()

    constructor(source: Parcel) : super(source)

    override fun classLoader(): ClassLoader {
        return PlayInfo::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<PlayEntity> {
        return PlayEntity.CREATOR
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayInfoResponse> = object : Parcelable.Creator<PlayInfoResponse> {
            override fun createFromParcel(source: Parcel): PlayInfoResponse {
                return PlayInfoResponse(source)
            }

            override fun newArray(size: Int): Array<PlayInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
