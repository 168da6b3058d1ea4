/*
 * Parcelable paged response of Series items with no fields of its own. Both reading and writing
 * are inherited from BaseMoreResponse, and creator() supplies the Series companion object for
 * building each list element.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class VideoHistoryResponse(parcel: Parcel): BaseMoreResponse<Series>(parcel){
    override fun creator(): Parcelable.Creator<Series> {
        return Series
    }

    companion object {
        @JvmField
        val CREATOR = VideoHistoryResponseCreator()
    }




    class VideoHistoryResponseCreator: Parcelable.Creator<VideoHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): VideoHistoryResponse? {
            return VideoHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<VideoHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }




}
