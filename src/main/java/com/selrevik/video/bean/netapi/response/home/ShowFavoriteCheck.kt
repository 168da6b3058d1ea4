/*
 * Response bean for the favorite check. It adds one int flag to the BaseResponse fields and
 * parcels it after them.
 */
package com.selrevik.video.bean.netapi.response.home

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse

/**
 * Answer of `show/favorite/check`: favorite is 1 when the show is in the user's favorites.
 */
class ShowFavoriteCheck : BaseResponse {
    var favorite: Int = 0

    constructor() : super()

    constructor(source: Parcel) : super(source) {
        // Read after super(source) to mirror writeToParcel, which writes the flag last. Any value
        // other than 1 means the show is not a favorite.
        favorite = source.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(favorite)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowFavoriteCheck> = object : Parcelable.Creator<ShowFavoriteCheck> {
            override fun createFromParcel(source: Parcel): ShowFavoriteCheck = ShowFavoriteCheck(source)

            override fun newArray(size: Int): Array<ShowFavoriteCheck?> = arrayOfNulls(size)
        }
    }
}
