/*
 * Parcelable group of FilterShowType items tagged with an integer type, used as one entry when a
 * type-to-list map is flattened. BaseMoreResponse handles the list, and the type is appended after
 * it.
 */
package com.selrevik.video.bean.netapi.response.filter

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.FilterShowType

class FilterShowTypes : BaseMoreResponse<FilterShowType> {

    override fun creator(): Parcelable.Creator<FilterShowType> {
        return FilterShowType
    }

    var type:Int = 0
    constructor() : super() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(type)
    }

    /**
     * Reads the base section first, then the int that writeToParcel writes last; objects built
     * through the no-arg constructor keep type 0.
     */
    constructor(parcel: Parcel) : super(parcel) {
        type = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR = FilterShowTypesCreator()
    }

    class FilterShowTypesCreator : Parcelable.Creator<FilterShowTypes> {
        override fun createFromParcel(parcel: Parcel): FilterShowTypes? {
            return FilterShowTypes(parcel)
        }

        override fun newArray(size: Int): Array<FilterShowTypes?> {
            return arrayOfNulls(size)
        }
    }

}
