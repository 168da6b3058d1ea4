/*
 * A named list of episodes that can be passed through a Parcel. The parcel constructor reads name
 * then items, the same order writeToParcel writes them. Equality and hashing use only the name, so
 * two groups with the same name but different episodes are equal and collide in sets and maps.
 */
package com.selrevik.video.tv.bean

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.parcel.Episode

class EpisodeGroup() : Parcelable {

    var name: String? = null

    var items: ArrayList<Episode> = arrayListOf()

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        items = parcel.createTypedArrayList(Episode.CREATOR) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as EpisodeGroup
        return name == other.name
    }

    override fun hashCode(): Int {
        // A null name hashes as the Int 0, giving 0.
        return (name ?: 0).hashCode()
    }

    companion object CREATOR : Parcelable.Creator<EpisodeGroup> {
        override fun createFromParcel(parcel: Parcel): EpisodeGroup {
            return EpisodeGroup(parcel)
        }

        override fun newArray(size: Int): Array<EpisodeGroup?> {
            return arrayOfNulls(size)
        }
    }
}
