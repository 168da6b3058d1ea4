/*
 * A parcelable holder for a series title, its episode groups, a flat episode list and recommended
 * series. Only title and groups are written to and read from the parcel, in that order. Episodes
 * and recommend therefore come back empty after unparceling.
 */
package com.selrevik.video.tv.bean

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series

class SeriesItem() : Parcelable {

    var title: String? = null

    var groups: ArrayList<EpisodeGroup> = arrayListOf()

    var episodes: ArrayList<Episode> = arrayListOf()

    var recommend: ArrayList<Series> = arrayListOf()

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        // A missing list becomes an empty one rather than null.
        groups = parcel.createTypedArrayList(EpisodeGroup.CREATOR) ?: arrayListOf()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(groups)
    }

    companion object CREATOR : Parcelable.Creator<SeriesItem> {
        override fun createFromParcel(parcel: Parcel): SeriesItem {
            return SeriesItem(parcel)
        }

        override fun newArray(size: Int): Array<SeriesItem?> {
            return arrayOfNulls(size)
        }
    }
}
