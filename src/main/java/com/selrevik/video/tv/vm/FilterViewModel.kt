package com.selrevik.video.tv.vm

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.response.filter.FilterListResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.FilterSort
import com.selrevik.video.bean.parcel.FilterYearRange
import com.tencent.mars.xlog.Log
import coroutines.CoroutineLauncher
import dispatchers.AppDispatchers
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FilterViewModel : ViewModel() {


    var showTypesByChannel: Map<Int?, List<FilterShowType?>?> = HashMap<Int?, List<FilterShowType?>?>()

    var langs: List<FilterLang?> = ArrayList<FilterLang?>()

    var channels: List<Channel?> = ArrayList<Channel?>()

    var sorts: List<FilterSort?> = ArrayList<FilterSort?>()

    var regions: List<FilterRegion?> = ArrayList<FilterRegion?>()

    var yearRanges: List<FilterYearRange?> = ArrayList<FilterYearRange?>()


    val channelsById: ArrayMap<Int?, Channel?> = ArrayMap<Int?, Channel?>()

    /**
     * Every filter property below starts null and triggers fetchFilterList only when its value
     * really changes.
     */
    var channelType: TypeChannels? by ChannelTypeObserver(this)
    var lang: FilterLang? by LangObserver(this)
    var yearRange: FilterYearRange? by YearRangeObserver(this)
    var sort: FilterSort? by SortObserver(this)
    var region: FilterRegion? by RegionObserver(this)


    val filterResult = MutableLiveData<ApiResponse<FilterListResponse?>?>()


    var pendingCode: String? = null
    var hasPendingReset: Boolean = false

    /**
     * Pairs a channel with one of its show types so that both change together as a single filter.
     */
    data class TypeChannels(
        @JvmField
        val channel: Channel?,
        @JvmField
        val type: FilterShowType?
    )


    private class ChannelTypeObserver(private val viewModel: FilterViewModel) :
        ObservableProperty<TypeChannels?>(null) {
        public override fun afterChange(property: KProperty<*>, oldValue: TypeChannels?, newValue: TypeChannels?) {
            // TypeChannels is a data class, so an equal pair built anew does not trigger a
            // refetch.
            if (oldValue != newValue) {
                viewModel.fetchFilterList()
            }
        }
    }



    /**
     * Clears only the pending state; the selected filters stay as they are.
     */
    fun reset() {
        pendingCode = null
        hasPendingReset = false
    }

    private class LangObserver(private val viewModel: FilterViewModel) :
        ObservableProperty<FilterLang?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: FilterLang?, newValue: FilterLang?) {
            Log.d("FilterViewModel", "lang : $oldValue, $newValue")
            if (oldValue != newValue) {
                viewModel.fetchFilterList()
            }
        }
    }

    private class YearRangeObserver(private val viewModel: FilterViewModel) :
        ObservableProperty<FilterYearRange?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: FilterYearRange?, newValue: FilterYearRange?) {
            Log.d("FilterViewModel", "yearRange : $oldValue, $newValue")
            if (oldValue != newValue) {
                viewModel.fetchFilterList()
            }
        }
    }

    private class SortObserver(private val viewModel: FilterViewModel) :
        ObservableProperty<FilterSort?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: FilterSort?, newValue: FilterSort?) {
            Log.d("FilterViewModel", "sort : $oldValue, $newValue")
            if (oldValue != newValue) {
                viewModel.fetchFilterList()
            }
        }
    }

    private class RegionObserver(private val viewModel: FilterViewModel) :
        ObservableProperty<FilterRegion?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: FilterRegion?, newValue: FilterRegion?) {
            Log.d("FilterViewModel", "region : $oldValue, $newValue")
            if (oldValue != newValue) {
                viewModel.fetchFilterList()
            }
        }
    }


    /**
     * Runs again on every filter change; successive changes can each launch a separate load.
     */
    fun fetchFilterList() {
        val channel: Channel? = if (this.channelType != null) channelType!!.channel else null
        val type = if (channelType != null) channelType!!.type else null
        val region = this.region
        val lang = this.lang
        val sort = this.sort

        // the query needs every filter except the year range
        if (channelType == null || channel == null || type == null || region == null || lang == null || sort == null) {
            return
        }

        CoroutineLauncher.launch(
            viewModelScope,
            AppDispatchers.IO,
            0,
            FilterListLoader(
                channelId = channel.channelId,
                typeId = type.showTypeId,
                regionId = region.regionId,
                langId = lang.langId,
                sort = sort.id,
                viewModel = this,
                yearRange = yearRange?.code ?: "",
                null
            ),
            2
        )
    }
}
