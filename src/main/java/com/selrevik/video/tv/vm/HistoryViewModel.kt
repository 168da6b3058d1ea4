/*
 * Keeps the paged watch history and hides entries locally while deletions run. handleEvent changes
 * a map of hidden series and two state flows, and combining them with the cached paging flow makes
 * historyFlow re-filter the latest pages whenever either changes, without reloading.
 * deleteAllHistory and removeHistories launch the server calls and return live data for their
 * results.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import com.selrevik.video.tv.vm.repo.HistoryPagingSourceFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class HistoryViewModel : ViewModel() {
    /**
     * Series hidden from the list, keyed by showIdCode; RemoveList adds them and RemoveFailed
     * takes them back, so entries of a failed delete show again.
     */
    private val seriesById = HashMap<String, Series>()

    /**
     * Only its changes matter: each new size makes combine emit again, so the filters rerun on the
     * same pages.
     */
    private val historyCount = MutableStateFlow(0)
    private val loading = MutableStateFlow(false)

    init {
        // Reading the property initializes the holder object when the model is created.
        HistoryApiHolder.api
    }

    /**
     * Pages of 60 with no cap on kept items; cachedIn keeps loaded pages across re-collection for
     * the model's life.
     */
    private val pagingFlow = Pager(
        PagingConfig(
            pageSize = 60,
            prefetchDistance = 5, // 预加载阈值（剩余 5 个时触发下一页）
            enablePlaceholders = false, // 不显示占位图
            maxSize = Int.MAX_VALUE // 不限制保留的最大条目数
        ), pagingSourceFactory = HistoryPagingSourceFactory,
    ).flow.cachedIn(viewModelScope)

    val historyFlow = combine(pagingFlow, loading, historyCount) { data, _, _ -> data }
        .mapLatest {
            // While loading is true every item is dropped. Example: after RemoveList of three
            // series, historyCount becomes 3, combine fires and those three drop out of the cached
            // pages.
            it.filter { series -> !loading.value && !seriesById.containsKey(series.showIdCode) }
                .filter { series -> if (SettingPrefs.isCat2HandleEnabled()) true else !SettingPrefs.isCat2HandleEnabled() && series.catId != 2 }
        }


    init {
        MutableLiveData<Any?>()
    }

    fun handleEvent(event: ListUpdate<Series>) {
        when (event) {
            is ListUpdate.Remove -> {
                throw NullPointerException()
            }

            is ListUpdate.RemoveList -> {
                event.data.forEach {
                    seriesById[it.showIdCode] = it
                }
                historyCount.value = seriesById.size
            }

            is ListUpdate.RemoveFailed -> {
                event.data.forEach {
                    seriesById.remove(it.showIdCode)
                }
                historyCount.value = seriesById.size
            }

            is ListUpdate.Clear -> {
                loading.value = true
            }

            is ListUpdate.DeleteFailedAction -> {
                loading.value = false
            }
        }
    }

    /**
     * Clears the whole history of the signed-in user on the server.
     */
    fun deleteAllHistory(): MutableLiveData<ApiResponse<BaseResponse>> {
        val result = MutableLiveData<ApiResponse<BaseResponse>>()
        viewModelScope.launch { result.clearHistory() }
        return result
    }

    /**
     * Deletes the given shows (comma separated id codes) from the signed-in user's history.
     */
    fun removeHistories(showIdCodes: String): MutableLiveData<ApiResponse<BaseResponse>> {
        val result = MutableLiveData<ApiResponse<BaseResponse>>()
        viewModelScope.launch { result.deleteHistories(showIdCodes) }
        return result
    }

    override fun onCleared() {
        super.onCleared()
        loading.value = false
        historyCount.value = 0
        seriesById.clear()
    }
}
