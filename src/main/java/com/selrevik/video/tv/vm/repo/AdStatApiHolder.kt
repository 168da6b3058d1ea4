/*
 * Holds one shared Retrofit-built AdStatService, created on first access.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient
import app.remote.AdStatService

internal object AdStatApiHolder {
    val api: AdStatService = ApiClient.retrofit.create(AdStatService::class.java)
}
