package com.selrevik.video.tv.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.AppDispatchers
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.tv.vm.repo.ConfigApiHolder
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home screen's fresh copy of the global config (the screen saves it as the local one) and
 * the two checks, all in this model's scope.
 */
class HomeViewModel:ViewModel() {

    private val fetchedConfig = MutableLiveData<GlobalConfigResponse>()

    /**
     * Only a successful answer is posted, so a failed fetch leaves the saved config alone.
     */
    val globalConfig: LiveData<GlobalConfigResponse> = fetchedConfig

    init {
        viewModelScope.launch {
            try {
                val config = withContext(AppDispatchers.io) { ConfigApiHolder.api.fetchGlobalConfig() }
                if (config.isSucceed) {
                    fetchedConfig.value = config
                }
            } catch (e: Exception) {
                Log.w("HomeViewModel", "global config fetch failed : $e")
            }
        }
    }

    /**
     * Reports the version increment once per screen; failures are dropped inside.
     */
    fun checkUpdateIncrement() {
        viewModelScope.launch {
            com.selrevik.video.tv.vm.checkUpdateIncrement()
        }
    }

    fun syncUserData() {
        viewModelScope.launch {
            try {
                runDataSync()
            } catch (e: Exception) {
                Log.w("HomeViewModel", "data sync failed : $e")
            }
        }
    }
}
