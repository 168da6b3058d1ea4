/*
 * Response that wraps a TradeCode entity. It can only be created from a Parcel and offers an
 * isValid check for a usable code.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse

class TradeCodeResponse(source: Parcel) : BaseEntityResponse<TradeCode>(source) {

    override fun classLoader(): ClassLoader {
        return TradeCode::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<TradeCode> {
        return TradeCode.CREATOR
    }

    /**
     * True only when an entity exists and both its code_id and url are non-null. The expire and
     * refer fields are not checked.
     */
    val isValid: Boolean
        get() = entity != null && entity!!.code_id != null && entity!!.url != null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeCodeResponse> =
            object : Parcelable.Creator<TradeCodeResponse> {
                override fun createFromParcel(source: Parcel): TradeCodeResponse {
                    return TradeCodeResponse(source)
                }

                override fun newArray(size: Int): Array<TradeCodeResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
