/*
 * Parcelable paged response of Series items used for filter results. It declares no state and no
 * writeToParcel, so the parcel layout is entirely BaseMoreResponse's, with creator() naming Series
 * as the element creator.
 */
package com.selrevik.video.bean.netapi.response.filter

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class FilterListResponse(parcel: Parcel) : BaseMoreResponse<Series>(parcel){
    override fun creator(): Parcelable.Creator<Series> {
        return Series
    }

    companion object {
        @JvmField
        val CREATOR = FilterListResponseCreator()
    }




    class FilterListResponseCreator: Parcelable.Creator<FilterListResponse> {
        override fun createFromParcel(parcel: Parcel): FilterListResponse? {
            return FilterListResponse(parcel)
        }

        override fun newArray(size: Int): Array<FilterListResponse?> {
            return arrayOfNulls(size)
        }
    }




}
