package com.selrevik.video.tv.vm.repo

import network.RetrofitManager
import service.FavoriteApi

/**
 * Creates the Retrofit service once, on first access.
 */
internal object FavoriteApiHolder {
    val api: FavoriteApi = RetrofitManager.retrofit.create(FavoriteApi::class.java)
}
