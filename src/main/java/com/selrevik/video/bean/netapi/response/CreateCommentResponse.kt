/*
 * A response whose entity is a single `EpComment`. Its overrides of `creator` and `classLoader`
 * give the base class what it needs to rebuild that entity from a Parcel.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.EpComment

class CreateCommentResponse : BaseEntityResponse<EpComment> {
    /**
     * Builds a placeholder locally by passing 0, 0 and the text "Local Invalid Response" to the
     * base constructor; nothing is read from a parcel.
     */
    constructor() : super(0, 0, "Local Invalid Response") {}
    constructor(source: Parcel) : super(source) {}

    override fun creator(): Parcelable.Creator<EpComment> {
        return EpComment.CREATOR
    }

    /**
     * Returns the loader that loaded `EpComment`, so the entity's class can be found while
     * unparceling.
     */
    override fun classLoader(): ClassLoader {
        return EpComment::class.java.classLoader
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateCommentResponse?> = object : Parcelable.Creator<CreateCommentResponse?> {
            override fun createFromParcel(source: Parcel): CreateCommentResponse {
                return CreateCommentResponse(source)
            }

            override fun newArray(size: Int): Array<CreateCommentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
