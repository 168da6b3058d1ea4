/*
 * Parcelable paged response of Series items. It adds no fields and does not override
 * writeToParcel, so BaseMoreResponse owns the whole layout, and creator() hands it the Series
 * companion object as the element creator.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class VideoFavoriteResponse(parcel: Parcel): BaseMoreResponse<Series>(parcel){
    override fun creator(): Parcelable.Creator<Series> {
        return Series
    }

    companion object {
        @JvmField
        val CREATOR = VideoFavoriteResponseCreator()
    }




    class VideoFavoriteResponseCreator: Parcelable.Creator<VideoFavoriteResponse> {
        override fun createFromParcel(parcel: Parcel): VideoFavoriteResponse? {
            return VideoFavoriteResponse(parcel)
        }

        override fun newArray(size: Int): Array<VideoFavoriteResponse?> {
            return arrayOfNulls(size)
        }
    }




}
