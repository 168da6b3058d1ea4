/*
 * Response that wraps a TradeCodeCheck entity plus an optional Role. It is built only from a
 * Parcel: the base constructor consumes its part first, then the role is read.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse

class TradeCodeCheckResponse(source: Parcel) : BaseEntityResponse<TradeCodeCheck>(source) {

    /**
     * Initialized after the base constructor has run, so in the stream the role must come after
     * whatever the base part reads.
     */
    var role: Role? = source.readParcelable(Role::class.java.classLoader)

    override fun classLoader(): ClassLoader {
        return TradeCodeCheck::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<TradeCodeCheck> {
        return TradeCodeCheck.CREATOR
    }

    /**
     * Writes the entity and then the role without calling super. The role stays last, matching the
     * constructor, which reads it only after the base constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeParcelable(role, flags)
    }

    override fun toString(): String {
        return "TradeCodeCheckResponse(entity=$entity， role=$role)"
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeCodeCheckResponse> = object : Parcelable.Creator<TradeCodeCheckResponse> {
            override fun createFromParcel(source: Parcel): TradeCodeCheckResponse {
                return TradeCodeCheckResponse(source)
            }

            override fun newArray(size: Int): Array<TradeCodeCheckResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
