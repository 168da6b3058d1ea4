/*
 * Holds app-wide settings: a `GlobalConfig`, a list of notices, a list of ads and a URL string.
 * The Parcel constructor and `writeToParcel` handle these four in the same order (config, notices,
 * ads, URL). Any new field must be added at the same position in both, or every later read shifts.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.GlobalConfig

class GlobalConfigResponse : BaseResponse {
    var configs: GlobalConfig? = null
    var notices: List<Notice>? = null
    var commercials: List<Ad>? = null
    var goodUrl: String? = null

    /**
     * Leaves all four fields null; they are filled only by the Parcel constructor or by direct
     * assignment.
     */
    constructor()
    constructor(source: Parcel) : super(source) {
        configs = source.readParcelable(GlobalConfig::class.java.classLoader)
        // `createTypedArrayList` gives null for a list that was written as null, so the elvis
        // turns it into an empty list; a null list written here comes back empty, not null.
        notices = source.createTypedArrayList(Notice.CREATOR) ?: emptyList()
        commercials = source.createTypedArrayList(Ad.CREATOR) ?: emptyList()
        goodUrl = source.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written with flags 0; a null `configs` is read back as null by `readParcelable`.
        dest.writeParcelable(configs, 0)
        dest.writeTypedList(notices)
        dest.writeTypedList(commercials)
        dest.writeString(goodUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalConfigResponse?> = object : Parcelable.Creator<GlobalConfigResponse?> {
            override fun createFromParcel(source: Parcel): GlobalConfigResponse? {
                return GlobalConfigResponse(source)
            }

            override fun newArray(size: Int): Array<GlobalConfigResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
