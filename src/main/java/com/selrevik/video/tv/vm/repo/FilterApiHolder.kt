/*
 * Holds one shared Retrofit-built FilterDataSource, created on first access.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient
import app.remote.FilterDataSource

internal object FilterApiHolder {
    val api: FilterDataSource = ApiClient.retrofit.create(FilterDataSource::class.java)
}
