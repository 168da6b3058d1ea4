/*
 * Wraps a list of Continent items as a Parcelable response. It keeps no fields of its own:
 * writeToParcel only delegates to the base class, so the written layout and the Parcel constructor
 * stay symmetric without any extra reads. describeContents reports no file descriptors.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Continent

/**
 * Description:地区
 */
class RegionsResponse(parcel: Parcel) : BaseMoreResponse<Continent>(parcel) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun creator(): Parcelable.Creator<Continent> {
        return Continent.CREATOR
    }

    class RegionsResponseCreator : Parcelable.Creator<RegionsResponse> {
        override fun createFromParcel(parcel: Parcel): RegionsResponse {
            return RegionsResponse(parcel)
        }

        override fun newArray(size: Int): Array<RegionsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = RegionsResponseCreator()
    }
}
