/*
 * Holds one shared Retrofit-built SystemApi, created on first access.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient
import app.remote.SystemApi

internal object ConfigApiHolder {
    val api: SystemApi = ApiClient.retrofit.create(SystemApi::class.java)
}
