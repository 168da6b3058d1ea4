package com.selrevik.video.tv.vm.repo

import network.RetrofitManager
import service.SearchApi

/**
 * Creates the Retrofit service once, on first access.
 */
internal object SearchApiHolder {
    val searchApi: SearchApi = RetrofitManager.retrofit.create(SearchApi::class.java)
}
