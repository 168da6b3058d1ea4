package com.selrevik.video.tv.vm.repo

import network.RetrofitManager
import service.ApiService

/**
 * Creates the Retrofit service once, on first access.
 */
internal object HistoryApiHolder {
    val api: ApiService = RetrofitManager.retrofit.create(ApiService::class.java)
}
