/*
 * Parcelable set of filter options: languages, show types grouped by type number, channels, sorts,
 * regions and year ranges. After the BaseResponse fields, each group is stored as a typed list in
 * a fixed order, and the init block and writeToParcel must keep that order identical. A map cannot
 * be written as a typed list, so convertTypes flattens it into FilterShowTypes entries on write
 * and revertTypes rebuilds it on read.
 */
package com.selrevik.video.bean.netapi.response.filter

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.FilterSort
import com.selrevik.video.bean.parcel.FilterYearRange

class FilterConditionResponse(parcel: Parcel) : BaseResponse() {




    var langs: List<FilterLang> = emptyList()
    /**
     * Keyed by the type number carried in each FilterShowTypes entry.
     */
    var typesMap: Map<Int, List<FilterShowType>> = hashMapOf()
    var channels: List<Channel> = emptyList()
    var sorts: List<FilterSort> = emptyList()
    var regions: List<FilterRegion> = emptyList()
    var yearRanges: List<FilterYearRange> = emptyList()

    init {
        // Base fields come first, matching super.writeToParcel; the null fallbacks below cover
        // lists that were written as null.
        readParcel(parcel)
        langs = parcel.createTypedArrayList(FilterLang) ?: emptyList()

        typesMap = revertTypes(parcel.createTypedArrayList(FilterShowTypes.CREATOR) ?: emptyList())
        channels = parcel.createTypedArrayList(Channel) ?: emptyList()
        sorts= parcel.createTypedArrayList(FilterSort) ?: emptyList()
        regions = parcel.createTypedArrayList(FilterRegion) ?: emptyList()
        yearRanges = parcel.createTypedArrayList(FilterYearRange) ?: emptyList()
    }

    /**
     * Each map entry becomes one FilterShowTypes whose type is the key and whose list is a copy of
     * the value. For {1: [a, b], 2: []} this yields two entries in HashMap iteration order, which
     * is harmless because revertTypes rebuilds a map.
     */
    private fun convertTypes(): List<FilterShowTypes> {
        val result: ArrayList<FilterShowTypes> = ArrayList()
        for (entry in typesMap.entries) {
            val channelType = entry.key
            val list = entry.value
            val filterShowTypes = FilterShowTypes().apply {
                type = channelType
                this.list = list.toMutableList()
            }
            result.add(filterShowTypes)
        }
        return result
    }


    /**
     * A null list becomes empty, and if two entries share a type, the later one wins through put.
     */
    private fun revertTypes(showTypes: List<FilterShowTypes>): Map<Int, List<FilterShowType>> {
        val map = HashMap<Int, List<FilterShowType>>()
        showTypes.forEach {
            map.put(it.type, it.list.orEmpty())
        }
        return map
    }

    companion object {
        @JvmField
        val CREATOR = FilterConditionResponseCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(langs)
        parcel.writeTypedList(convertTypes())
        parcel.writeTypedList(channels)
        parcel.writeTypedList(sorts)
        parcel.writeTypedList(regions)
        parcel.writeTypedList(yearRanges)
    }

    class FilterConditionResponseCreator : Parcelable.Creator<FilterConditionResponse> {
        override fun createFromParcel(parcel: Parcel): FilterConditionResponse? {
            return FilterConditionResponse(parcel)
        }

        override fun newArray(size: Int): Array<FilterConditionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
