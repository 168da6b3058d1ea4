/*
 * Loads the channel list and then the filter conditions on the I/O dispatcher, and publishes both
 * back on the calling context. The channel list goes into the LiveData given to the constructor,
 * either as data or as an error. The filter conditions go into the shared
 * RecommendViewModel.filterConditions holder, which RecommendItemMapper reads later. Each fetch
 * runs through retry with three attempts and a logger that is called on failure.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiErrorResponse
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.retry
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.tv.vm.repo.ChannelApiHolder
import com.selrevik.video.tv.vm.repo.FilterApiHolder
import com.tencent.mars.xlog.Log
import app.coroutine.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The caller owns the LiveData; this class only writes to it.
 */
class ChannelListLoader(
    private val liveData: MutableLiveData<ApiResponse<ChannelListResponse>>,
) {
    /**
     * LiveData.value may only be set on the main thread, so load must be called from a coroutine
     * on the main thread.
     */
    suspend fun load() {
        try {
            // The fetcher is the withContext block, so both network calls run on AppDispatchers.io
            // and the code below resumes on the caller's dispatcher.
            val result = withContext(
                AppDispatchers.io,
                ChannelsAndFiltersFetcher(),
            )
            val channelList = result.first
            val filterConditions = result.second

            if (channelList != null) {
                liveData.value = ApiResponse.create(channelList)
            } else {
                // A null channel list becomes an error response built around a new Exception.
                liveData.value = ApiErrorResponse(msg = "unkonwn error", throwable = Exception())
            }
            // A null filter result leaves the shared filter conditions as they were rather than
            // clearing them.
            filterConditions?.let {
                RecommendViewModel.filterConditions.value = ApiResponse.create(it)
            }
        } catch (exception: Exception) {
            liveData.value = ApiResponse.error(exception)
        }
    }

    class ChannelsAndFiltersFetcher :
        suspend (CoroutineScope) -> Pair<ChannelListResponse?, FilterConditionResponse?> {
        /**
         * The filter conditions are fetched only after the channel fetch finishes, and that second
         * fetch runs whether or not the first returned data.
         */
        override suspend fun invoke(scope: CoroutineScope): Pair<ChannelListResponse?, FilterConditionResponse?> {
            val channelList = retry(
                times = 3,
                onFailure = ChannelListRetryLogger.instance,
                block = ChannelListFetcher,
            )
            val filterConditions = retry(
                times = 3,
                onFailure = FilterConditionRetryLogger.instance,
                block = FilterConditionFetcher,
            )
            return channelList to filterConditions
        }

        /**
         * The private constructor makes the companion instance the only object of this class, and
         * every load shares it.
         */
        class ChannelListRetryLogger private constructor() :
            Function3<Int, ChannelListResponse?, Throwable?, Unit> {
            override fun invoke(
                retryCount: Int,
                data: ChannelListResponse?,
                throwable: Throwable?,
            ) {
                Log.w("RecommendViewModel", "getChannelList retry : $retryCount, response : $data")
                // The stack trace is printed only when a throwable is passed, so a call with a
                // null throwable logs just the warning line.
                throwable?.let { Log.printErrStackTrace("RecommendViewModel", it, "") }
            }

            companion object {
                val instance = ChannelListRetryLogger()
            }
        }

        /**
         * A stateless object passed as the retry block; each invocation issues a new channel list
         * request.
         */
        object ChannelListFetcher : suspend () -> ChannelListResponse? {
            override suspend fun invoke(): ChannelListResponse? {
                return ChannelApiHolder.api.fetchChannelList()
            }
        }

        class FilterConditionRetryLogger private constructor() :
            Function3<Int, FilterConditionResponse?, Throwable?, Unit> {
            override fun invoke(
                retryCount: Int,
                data: FilterConditionResponse?,
                throwable: Throwable?,
            ) {
                Log.w("RecommendViewModel", "getFilterCondition retry : $retryCount, response : $data")
                throwable?.let { Log.printErrStackTrace("RecommendViewModel", it, "") }
            }

            companion object {
                val instance = FilterConditionRetryLogger()
            }
        }

        /**
         * Same as the channel fetcher, but it requests the filter conditions.
         */
        object FilterConditionFetcher : suspend () -> FilterConditionResponse? {
            override suspend fun invoke(): FilterConditionResponse? {
                return FilterApiHolder.api.fetchFilterConditions()
            }
        }
    }
}
