/*
 * Holds a paged favorites list and hides entries locally while they are being edited or removed.
 * Pages come from a Pager cached in viewModelScope. filteredFlow re-filters whenever the page
 * data, the editing flag or the map size changes. It drops every item while editing, items whose
 * id code is in the local map, and items with catId 2 unless a setting allows them. handleEvent
 * updates the map and flag, and removeFavorites launches a delete whose result arrives through the
 * returned LiveData.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.vm.repo.FavoriteApiHolder
import com.selrevik.video.tv.vm.repo.FavoritePagingSourceFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class FavoriteViewModel : ViewModel() {

    private val favorites = HashMap<String, Series>()
    private val countState = MutableStateFlow(0)
    private val editingState = MutableStateFlow(false)
    private val pagingFlow = FavoriteApiHolder.api.run {
        // With pageSize 10, the config gives a prefetch distance of 5, no placeholders, an initial
        // load of 20 and at most 320 items in memory.
        val pageSize = 10
        Pager(
            initialKey = null,
            config = PagingConfig(pageSize, pageSize / 2, false, pageSize * 2, pageSize * 32),
            pagingSourceFactory = FavoritePagingSourceFactory,
        ).flow.cachedIn(viewModelScope)
    }
    /**
     * The combine lambda passes the page data through unchanged. editingState and countState act
     * only as triggers, so a change to either one re-filters the latest PagingData.
     */
    val filteredFlow = combine(pagingFlow, editingState, countState) { source, editing, count -> source }
        .mapLatest {
            it.filter {
                // While editing is true, this predicate rejects every item.
                !editingState.value && (!favorites.containsKey(it.showIdCode))
            }.filter {
                // This comes down to allowing catId 2 only when the setting is on; items in other
                // categories always pass.
                SettingPrefs.isCat2HandleEnabled() || !SettingPrefs.isCat2HandleEnabled() && it.catId != 2
            }
        }


    fun handleEvent(event: ListUpdate<Series>) {
        if (event is ListUpdate.Remove<*>) {
            // 数据刷新
            throw NullPointerException()
        }
        when (event) {
            is ListUpdate.RemoveList -> {
                // 数据添加
                event.data.forEach {
                    favorites[it.showIdCode] = it
                }
                // Writing the map size changes countState and triggers a re-filter. StateFlow
                // skips equal values, so adding ids that are already present triggers nothing.
                countState.value = favorites.size
            }

            is ListUpdate.RemoveFailed -> {
                // 数据删除
                event.data.forEach {
                    favorites.remove(it.showIdCode)
                }
                countState.value = favorites.size
            }

            is ListUpdate.Clear -> {
                editingState.value = true
            }

            is ListUpdate.DeleteFailedAction -> {
                editingState.value = false
            }

            else -> {}
        }
    }

    /**
     * Deletes the given shows (comma separated id codes) from the user's favorites.
     */
    fun removeFavorites(showIdCodes: String): MutableLiveData<ApiResponse<BaseResponse>> {
        val result = MutableLiveData<ApiResponse<BaseResponse>>()
        viewModelScope.launch { FavoritesDeleteLoader.load(result, showIdCodes) }
        return result
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the flag, the count and the map when the ViewModel is destroyed.
        editingState.value = false
        countState.value = 0
        favorites.clear()
    }
}
