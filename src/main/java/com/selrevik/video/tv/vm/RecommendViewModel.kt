/*
 * Holds the recommend screen's state: the channel list, selected page and channel, a refresh
 * signal, and one cached paging flow per channel. loadChannelList fills channelList, and
 * getPagingFlow builds sources that call back into this model's api for each page.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.remote.ChannelDataSource
import com.selrevik.framework.util.VersionedStateFlow
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.network.ApiClient

class RecommendViewModel : ViewModel() {
    /**
     * Filled lazily by getPagingFlow, keyed by channel id.
     */
    val pagingFlows =
        hashMapOf<Int, Flow<PagingData<RecommendBlockItem>>>()
    val api: ChannelDataSource = ApiClient.create(ChannelDataSource::class.java)
    /**
     * Falls back to 1 when the adult setting has no value yet.
     */
    var currentCategory = AdultSettingManager.adultValue.value ?: 1

    val pageIndexState = VersionedStateFlow<Int?>(null)
    /**
     * Read-only view of pageIndexState, built by NonNullFlow over its state.
     */
    val pageIndex: Flow<Int> = VersionedStateFlow.NonNullFlow(pageIndexState.state)


    val channelState = VersionedStateFlow<Channel?>(null)
    val channel: Flow<Channel> = VersionedStateFlow.NonNullFlow(channelState.state)

    /**
     * The channel of the tab shown now; the search button reads it.
     */
    val selectedChannel = ObservableField<Channel>()

    val channelList = MutableLiveData<ApiResponse<ChannelListResponse>>()

    /**
     * Changing the value signals a refresh; shareIn with Lazily starts on the first subscriber and
     * replays the last value to later ones.
     */
    val refreshTrigger = MutableStateFlow(0)
    val refreshFlow = refreshTrigger.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    /**
     * Channels and filter conditions, fetched together; the filter conditions land in the shared
     * filterConditions.
     */
    fun loadChannelList() {
        viewModelScope.launch {
            ChannelListLoader(channelList).load()
        }
    }

    /**
     * One paging flow per channel, kept for the life of the view model so a tab shown again reuses
     * its loaded pages.
     */
    fun getPagingFlow(channelId: Int): Flow<PagingData<RecommendBlockItem>> =
        pagingFlows.getOrPut(channelId) {
            Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
                // Each source gets this model, so its pages come from model.api.
                ResourceBlockPagingSource(this, channelId, RecommendItemMapper(channelId, this))
            }.flow.cachedIn(viewModelScope)
        }

    companion object {
        /**
         * Lives in the companion, so every RecommendViewModel instance sees the same filter
         * conditions.
         */
        val filterConditions =
            MutableLiveData<ApiResponse<FilterConditionResponse>>()
    }

}
