package com.selrevik.video.tv.vm.repo

import network.RetrofitManager
import service.ChannelDataSource

/**
 * Creates the Retrofit service once, on first access.
 */
internal object ChannelApiHolder {
    val api: ChannelDataSource = RetrofitManager.retrofit.create(ChannelDataSource::class.java)
}
