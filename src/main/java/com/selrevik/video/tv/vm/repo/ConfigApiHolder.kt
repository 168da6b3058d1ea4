package com.selrevik.video.tv.vm.repo

import network.RetrofitManager
import service.ConfigApi

/**
 * Creates the Retrofit service once, on first access.
 */
internal object ConfigApiHolder {
    val api: ConfigApi = RetrofitManager.retrofit.create(ConfigApi::class.java)
}
