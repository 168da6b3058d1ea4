/*
 * Carries a single Series entity for the viewing-detail screen, plus a hot-sort count, an optional
 * list of Ad items and an optional PlayRecord, all moved through an Android Parcel. The base class
 * handles its own data first, and this class appends its three extras after it, so the Parcel
 * constructor reads them in exactly the order writeToParcel writes them.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Series
import kotlin.jvm.JvmField

/**
 * Description:观影详情
 */
class PlayDetailResponse : BaseEntityResponse<Series> {

    constructor() : super()

    /**
     * super(source) consumes the base data before these reads, so reordering them without matching
     * writeToParcel would shift every later value.
     */
    constructor(source: Parcel) : super(source) {
        cntSortByHot = source.readInt()
        commercials = source.createTypedArrayList(Ad.CREATOR)
        showPlayRecord = source.readParcelable(PlayRecord::class.java.classLoader)
    }

    var cntSortByHot: Int = 0
    var commercials: MutableList<Ad>? = null
    var showPlayRecord: PlayRecord? = null

    override fun classLoader(): ClassLoader {
        return Series::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.apply {
            writeInt(cntSortByHot)
            writeTypedList(commercials)
            writeParcelable(showPlayRecord, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayDetailResponse> = object : Parcelable.Creator<PlayDetailResponse> {
            override fun createFromParcel(source: Parcel): PlayDetailResponse {
                return PlayDetailResponse(source)
            }

            override fun newArray(size: Int): Array<PlayDetailResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
