/*
 * Paged response of recommend blocks that also carries a banner list. The paged base class handles
 * the blocks using the element creator supplied here, and this class appends the banners to its
 * parcel.
 */
package com.selrevik.video.bean.netapi.response.home

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.RecommendBlock

/**
 * One page of a channel's home rows (`index/tv`): the blocks in list, and the banners shown above
 * them.
 */
class RecommendResponse : BaseMoreResponse<RecommendBlock> {
    var banners: List<Banner>? = null

    constructor() : super()

    constructor(source: Parcel) : super(source) {
        banners = source.createTypedArrayList(Banner.CREATOR)
    }

    /**
     * Supplies the element creator the generic base class needs for its RecommendBlock list.
     */
    override fun creator(): Parcelable.Creator<RecommendBlock> = RecommendBlock.CREATOR

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Banners go after the base fields, matching the read order in the parcel constructor.
        parcel.writeTypedList(banners)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendResponse> = object : Parcelable.Creator<RecommendResponse> {
            override fun createFromParcel(source: Parcel): RecommendResponse = RecommendResponse(source)

            override fun newArray(size: Int): Array<RecommendResponse?> = arrayOfNulls(size)
        }
    }
}
