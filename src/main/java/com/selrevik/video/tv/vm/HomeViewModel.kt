package com.selrevik.video.tv.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: the global config is the shared one, and the two checks run in this
 * model's scope.
 */
class HomeViewModel:ViewModel() {

    val globalConfig: LiveData<GlobalConfigResponse> = GlobalConfigManager.globalConfig

    /**
     * Reports the version increment once per screen; failures are dropped inside.
     */
    fun checkUpdateIncrement() {
        viewModelScope.launch {
            com.selrevik.video.tv.vm.checkUpdateIncrement()
        }
    }

    fun checkSuspendTaskCoroutine() {
        viewModelScope.launch {
            try {
                suspendTaskCoroutine()
            } catch (e: Exception) {
                Log.w("HomeViewModel", "suspend task failed : $e")
            }
        }
    }
}
