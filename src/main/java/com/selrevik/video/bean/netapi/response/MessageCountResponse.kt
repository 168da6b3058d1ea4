/*
 * A response whose entity is a single `Count`. Its overrides of `creator` and `classLoader` let
 * the base class rebuild that `Count` from a Parcel; the class has no fields of its own.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseEntityResponse

class MessageCountResponse : BaseEntityResponse<Count> {
    /**
     * Uses the base class's no-argument constructor, leaving the entity to be set later.
     */
    constructor() {}
    constructor(source: Parcel) : super(source) {}

    override fun creator(): Parcelable.Creator<Count> {
        return Count.CREATOR
    }

    /**
     * Returns the loader that loaded `Count`, so the entity's class can be found when it is
     * unparceled.
     */
    override fun classLoader(): ClassLoader {
        return Count::class.java.classLoader
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageCountResponse?> = object : Parcelable.Creator<MessageCountResponse?> {
            override fun createFromParcel(source: Parcel): MessageCountResponse {
                return MessageCountResponse(source)
            }

            override fun newArray(size: Int): Array<MessageCountResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
