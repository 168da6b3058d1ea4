package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds a single message for the splash screen to observe.
 */
class SplashViewModel : ViewModel() {
    val message: MutableLiveData<String> =
        MutableLiveData()
}
