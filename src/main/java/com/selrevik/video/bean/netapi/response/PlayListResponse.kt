/*
 * Wraps a list of Episode items for the play list as a Parcelable response. It adds no fields, so
 * the parcel holds only what BaseMoreResponse writes. creator() supplies Episode.CREATOR for the
 * list items, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Episode

/**
 * Description:播放列表
 */
class PlayListResponse(parcel: Parcel) : BaseMoreResponse<Episode>(parcel) {
    override fun creator(): Parcelable.Creator<Episode> {
        return Episode.CREATOR;
    }

    class PlayListCreator : Parcelable.Creator<PlayListResponse> {
        override fun createFromParcel(parcel: Parcel): PlayListResponse {
            return PlayListResponse(parcel)
        }

        override fun newArray(size: Int): Array<PlayListResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = PlayListCreator()
    }
}
