/*
 * Parcelable response that wraps a SessionCode entity and adds no fields of its own. Reading and
 * writing the parcel are left to BaseEntityResponse, and classLoader and creator point that base
 * class at SessionCode.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse

class SessionCodeResponse : BaseEntityResponse<SessionCode> {

    /**
     * Names the loader of SessionCode, the entity type this response carries.
     */
    override fun classLoader(): ClassLoader {
        return SessionCode::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<SessionCode> {
        return SessionCode.CREATOR
    }

    constructor() : super()
    constructor(source: Parcel) : super(source)

    /**
     * Writes nothing beyond the base write, so the layout matches what constructor(source) reads
     * back through super.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun toString(): String {
        return "SessionCodeResponse(entity=$entity)"
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionCodeResponse> = object : Parcelable.Creator<SessionCodeResponse> {
            override fun createFromParcel(source: Parcel): SessionCodeResponse {
                return SessionCodeResponse(source)
            }

            override fun newArray(size: Int): Array<SessionCodeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
