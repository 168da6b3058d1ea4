package com.selrevik.video.tv.vm.repo

import network.RetrofitManager
import service.FilterDataSource

/**
 * Creates the Retrofit service once, on first access.
 */
internal object FilterApiHolder {
    val api: FilterDataSource = RetrofitManager.retrofit.create(FilterDataSource::class.java)
}
