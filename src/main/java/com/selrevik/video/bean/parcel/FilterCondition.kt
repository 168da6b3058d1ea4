/*
 * Holds one set of filter choices (channel, type, region, language, year range, sort) as a value
 * that can be passed between Android components in a Parcel. Each change method either returns a
 * new instance with one field replaced or sets that field on this instance, depending on its copy
 * flag. The parcel constructor reads fields in the same order that writeToParcel writes them, so
 * the two must be edited together.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class FilterCondition(
    var channelId: Int = 0, // 频道类型分组，如电影，电视剧，综艺等
    var typeId: Int = 0, // 影视类型，如剧情、动作、科幻等
    var regionId: Int = 0, // 影视地区，如美国、中国等
    var langId: Int = 0, // 影视所用语言，如中文、英文等
    var yearRang: String = "", // 上映年份
    var sort: Int = 0, // 排序方式
) : Parcelable {
    /**
     * Reads four ints, the year string, then sort, in writeToParcel's order; a null string becomes
     * "" so yearRang is never null.
     */
    constructor(parcel: Parcel): this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt())

    /**
     * With copy true (the default), it returns a new object and the caller's instance is
     * unchanged. With copy false, it sets the field and returns this, so every holder of the
     * reference sees the change. Example: changeChannelId(2) on a condition with channelId 1 gives
     * a new object with 2, while the original keeps 1.
     */
    fun changeChannelId(channelId: Int, copy: Boolean = true): FilterCondition {
        return if (copy) {
            // The parameter shadows the property, so channelId here is the new value and the other
            // fields come from this instance.
            FilterCondition(channelId, typeId, regionId, langId, yearRang, sort)
        } else {
            this.channelId = channelId
            this
        }
    }

    fun changeTypeId(typeId: Int, copy: Boolean = true): FilterCondition {
        return if (copy) {
            FilterCondition(channelId, typeId, regionId, langId, yearRang, sort)
        } else {
            this.typeId = typeId
            this
        }
    }

    fun changeRegionId(regionId: Int, copy: Boolean = true): FilterCondition {
        return if (copy) {
            FilterCondition(channelId, typeId, regionId, langId, yearRang, sort)
        } else {
            this.regionId = regionId
            this
        }
    }

    fun changeLangId(langId: Int, copy: Boolean = true): FilterCondition {
        return if (copy) {
            FilterCondition(channelId, typeId, regionId, langId, yearRang, sort)
        } else {
            this.langId = langId
            this
        }
    }

    /**
     * The year range follows the same copy-or-mutate rule; the string is stored as given, with no
     * format check.
     */
    fun changeYearRang(yearRang: String, copy: Boolean = true): FilterCondition {
        return if (copy) {
            FilterCondition(channelId, typeId, regionId, langId, yearRang, sort)
        } else {
            this.yearRang = yearRang
            this
        }
    }

    fun changeSort(sort: Int, copy: Boolean = true): FilterCondition {
        return if (copy) {
            FilterCondition(channelId, typeId, regionId, langId, yearRang, sort)
        } else {
            this.sort = sort
            this
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the parcel constructor's read order, or the fields will be read
     * into the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeInt(typeId)
        parcel.writeInt(regionId)
        parcel.writeInt(langId)
        parcel.writeString(yearRang)
        parcel.writeInt(sort)
    }


    /**
     * Android's Parcelable mechanism needs a CREATOR on the class, and naming the companion
     * CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<FilterCondition> {
        override fun createFromParcel(parcel: Parcel): FilterCondition {
            return FilterCondition(parcel)
        }

        override fun newArray(size: Int): Array<FilterCondition?> {
            return arrayOfNulls(size)
        }
    }

}
