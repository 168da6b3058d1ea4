/*
 * Carries the configuration response, made of the base status data plus one int flag, adult, which
 * defaults to 0.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse
import kotlin.jvm.JvmField

/**
 * Description:配置返回
 */
class SettingsResponse : BaseResponse {
    var adult = 0

    constructor() : super()

    /**
     * Delegates to the empty constructor, then lets readParcel fill the base data before reading
     * adult. writeToParcel writes adult last, after super, so the two must keep this order.
     */
    constructor(source: Parcel) : this() {
        readParcel(source)
        adult = source.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.apply {
            writeInt(adult)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsResponse> = object : Parcelable.Creator<SettingsResponse> {
            override fun createFromParcel(source: Parcel): SettingsResponse {
                return SettingsResponse(source)
            }

            override fun newArray(size: Int): Array<SettingsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
