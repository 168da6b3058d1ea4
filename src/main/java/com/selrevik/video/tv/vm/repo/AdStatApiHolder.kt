package com.selrevik.video.tv.vm.repo

import network.RetrofitManager
import service.AdStatService

/**
 * Creates the Retrofit service once, on first access.
 */
internal object AdStatApiHolder {
    val api: AdStatService = RetrofitManager.retrofit.create(AdStatService::class.java)
}
