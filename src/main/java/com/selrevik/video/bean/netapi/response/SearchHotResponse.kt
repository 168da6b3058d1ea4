/*
 * Carries a list of SearchHotWord items plus an optional list of Ad items, with the ads parceled
 * after the base class's data.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.SearchHotWord

class SearchHotResponse(parcel: Parcel) : BaseMoreResponse<SearchHotWord>(parcel) {
    var commercials: MutableList<Ad>? = null

    /**
     * Runs after the base constructor has read its data, so the ad list is the next value in the
     * parcel. It stays null when a null list was written.
     */
    init {
        commercials = parcel.createTypedArrayList(Ad.CREATOR)
    }

    override fun creator(): Parcelable.Creator<SearchHotWord> {
        return SearchHotWord.CREATOR
    }

    /**
     * Writes the ads after the base data, the same position that init reads them from.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.apply {
            writeTypedList(commercials)
        }
    }

    class SearchHotResponseCreator : Parcelable.Creator<SearchHotResponse> {
        override fun createFromParcel(parcel: Parcel): SearchHotResponse {
            return SearchHotResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchHotResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SearchHotResponseCreator()
    }
}
