package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import api.ChannelDataSource
import com.selrevik.framework.util.VersionedStateFlow
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem
import kotlinx.coroutines.flow.Flow
import network.ApiClient

class RecommendViewModel : ViewModel() {
    val pagingFlows =
        hashMapOf<Int, Flow<PagingData<RecommendBlockItem>>>()
    val api: ChannelDataSource = ApiClient.create(ChannelDataSource::class.java)
    /**
     * Falls back to category 1 when no adult setting value is present yet.
     */
    var currentCategory = AdultSettingManager.adultValue.value ?: 1

    private val pageIndexState = VersionedStateFlow<Int>(null)
    /**
     * Exposes only non-null values, so collectors wait until a page index has been set.
     */
    val pageIndex = pageIndexState.nonNull


    private val channelState = VersionedStateFlow<Channel>(null)
    val channel = channelState.nonNull

    /**
     * Raising this counter asks the refresh flow to emit again.
     */
    private val refreshTrigger = kotlinx.coroutines.flow.MutableStateFlow(0)
    val refreshFlow = kotlinx.coroutines.flow.h_2.l(refreshTrigger, viewModelScope, kotlinx.coroutines.flow.x0_2.a_2.b, 1)

    companion object {
        // Shared by every RecommendViewModel instance through the companion, so the filter
        // conditions outlive any single screen.
        val filterConditions =
            MutableLiveData<ApiResponse<FilterConditionResponse>>()
    }

}
