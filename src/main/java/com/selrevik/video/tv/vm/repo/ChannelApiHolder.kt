/*
 * Holds one shared Retrofit-built ChannelDataSource, created on first access.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient
import app.remote.ChannelDataSource

internal object ChannelApiHolder {
    val api: ChannelDataSource = ApiClient.retrofit.create(ChannelDataSource::class.java)
}
