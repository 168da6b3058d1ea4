/*
 * Holds one shared Retrofit-built ApiService used for watch history, created on first access.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient
import app.remote.ApiService

internal object HistoryApiHolder {
    val api: ApiService = ApiClient.retrofit.create(ApiService::class.java)
}
