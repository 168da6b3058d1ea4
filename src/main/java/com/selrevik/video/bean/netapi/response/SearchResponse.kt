/*
 * Wraps a list of Series search results as a Parcelable response. It adds no fields, so its parcel
 * layout is exactly what BaseMoreResponse writes. creator() gives Series.CREATOR for the items,
 * and CREATOR rebuilds instances from a Parcel.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class SearchResponse(parcel: Parcel) : BaseMoreResponse<Series>(parcel) {
    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR;
    }

    class SearchResponseCreator : Parcelable.Creator<SearchResponse> {
        override fun createFromParcel(parcel: Parcel): SearchResponse {
            return SearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = SearchResponseCreator()
    }

}
