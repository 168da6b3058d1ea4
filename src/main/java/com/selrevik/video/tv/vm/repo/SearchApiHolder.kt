/*
 * Holds one shared Retrofit-built SearchApi, created on first access.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient
import app.remote.SearchApi

internal object SearchApiHolder {
    val searchApi: SearchApi = ApiClient.retrofit.create(SearchApi::class.java)
}
