/*
 * A paged list of `Series` items that adds no fields. Parcel reads and writes are wholly the base
 * class's, and items are rebuilt through `Series.CREATOR`.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class PlayDetailRecommendResponse : BaseMoreResponse<Series> {
    /**
     * Uses the base class's no-argument constructor for instances built outside a Parcel.
     */
    constructor() {}
    constructor(source: Parcel) : super(source) {}

    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR
    }

    /**
     * Declared over a nullable type, yet `createFromParcel` always returns a new, non-null
     * instance.
     */
    class Creator : Parcelable.Creator<PlayDetailRecommendResponse?> {
        override fun createFromParcel(source: Parcel): PlayDetailRecommendResponse {
            return PlayDetailRecommendResponse(source)
        }

        override fun newArray(size: Int): Array<PlayDetailRecommendResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
