/*
 * Holds the filter options and current selections for a filtered listing and fetches the list
 * whenever a selection changes. Five selection properties are delegated to ObservableProperty
 * subclasses whose afterChange calls fetchFilterList when the new value differs from the old.
 * fetchFilterList starts FilterListLoader only once channel, show type, region, language and sort
 * are all set, with the year range optional. It passes the view model itself to the loader.
 * pendingCode and hasNextPage hold paging state between loads, and reset clears them.
 */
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
import app.coroutine.AppDispatchers
import kotlinx.coroutines.launch
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FilterViewModel : ViewModel() {


    var showTypesByChannel: Map<Int, List<FilterShowType>> = HashMap<Int, List<FilterShowType>>()

    var langs: List<FilterLang> = ArrayList<FilterLang>()

    var channels: List<Channel> = ArrayList<Channel>()

    var sorts: List<FilterSort> = ArrayList<FilterSort>()

    var regions: List<FilterRegion> = ArrayList<FilterRegion>()

    var yearRanges: List<FilterYearRange> = ArrayList<FilterYearRange>()

    /**
     * The catId 2 channels by their position in the full channel list, so they can be put back
     * when adult content is turned on.
     */
    val cat2Channel = LinkedHashMap<Int, Channel>()


    val channelsById: ArrayMap<Int?, Channel?> = ArrayMap<Int?, Channel?>()

    /**
     * Each assignment to these five properties runs a fetch attempt. During setup the early return
     * in fetchFilterList absorbs the calls until the last required value arrives. After that,
     * changing two selections one by one launches two loads.
     */
    var channelType: ChannelTypeKey? by ChannelTypeObserver(this)
    var lang: FilterLang? by LangObserver(this)
    var yearRange: FilterYearRange? by YearRangeObserver(this)
    var sort: FilterSort? by SortObserver(this)
    var region: FilterRegion? by RegionObserver(this)


    val filterResult = MutableLiveData<ApiResponse<FilterListResponse?>?>()


    var pendingCode: String? = null
    var hasNextPage: Boolean = false

    data class ChannelTypeKey(
        @JvmField
        val channel: Channel?,
        @JvmField
        val type: FilterShowType?
    )


    /**
     * Each observer starts at null, so the first non-null assignment counts as a change and
     * attempts a fetch.
     */
    private class ChannelTypeObserver(private val viewModel: FilterViewModel) :
        ObservableProperty<ChannelTypeKey?>(null) {
        public override fun afterChange(property: KProperty<*>, oldValue: ChannelTypeKey?, newValue: ChannelTypeKey?) {
            // ChannelTypeKey is a data class, so an equal pair built anew does not trigger a
            // refetch.
            if (oldValue != newValue) {
                viewModel.fetchFilterList()
            }
        }
    }



    /**
     * Clears only paging state; selections, option lists and filterResult keep their values.
     */
    fun reset() {
        pendingCode = null
        hasNextPage = false
    }

    private class LangObserver(private val viewModel: FilterViewModel) :
        ObservableProperty<FilterLang?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: FilterLang?, newValue: FilterLang?) {
            // Logs on every assignment, including one that repeats the current value and so
            // fetches nothing.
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


    fun fetchFilterList() {
        val channel: Channel? = if (this.channelType != null) channelType!!.channel else null
        val type = if (channelType != null) channelType!!.type else null
        // Delegated properties cannot be smart-cast, so copying them into locals lets the null
        // check below make them non-null inside the launch block.
        val region = this.region
        val lang = this.lang
        val sort = this.sort

        // the query needs every filter except the year range
        if (channelType == null || channel == null || type == null || region == null || lang == null || sort == null) {
            return
        }

        // The loader fetches on its own background context and posts the result to the LiveData,
        // which only the main thread may set, so it is started in the main-bound scope.
        viewModelScope.launch {
            FilterListLoader.load(
                model = this@FilterViewModel,
                channelId = channel.channelId,
                showTypeId = type.showTypeId,
                regionId = region.regionId,
                langId = lang.langId,
                yearRange = yearRange?.code ?: "",
                sortId = sort.id,
            )
        }
    }

    /**
     * The next page of the same filters, from the cursor of the last reply.
     */
    fun loadNextPage() {
        // Sends the same request a selection change would, using the current selections, and
        // returns without loading when any required filter is unset.
        fetchFilterList()
    }
}
