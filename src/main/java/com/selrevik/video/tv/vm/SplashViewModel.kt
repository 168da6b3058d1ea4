package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Holds a single message for the splash screen to observe.
 */
class SplashViewModel : ViewModel() {
    // OidFetcher posts null when there is no oid, so the message is nullable.
    val message: MutableLiveData<String?> =
        MutableLiveData()

    /**
     * Fetches the oid (OidFetcher) and posts the result to message.
     */
    fun initOnChannelAsync() {
        viewModelScope.launch { OidFetcher(this@SplashViewModel)() }
    }
}
