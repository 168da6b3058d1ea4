package com.selrevik.video.tv.vm.repo

import network.RetrofitManager
import service.ExtraApi

/**
 * Creates the Retrofit service once, on first access.
 */
internal object ExtraApiHolder {
    val api: ExtraApi = RetrofitManager.retrofit.create(ExtraApi::class.java)
}
