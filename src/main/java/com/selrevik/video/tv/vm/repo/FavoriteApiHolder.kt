/*
 * Holds one shared Retrofit-built FavoriteApi, created on first access.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient
import app.remote.FavoriteApi

internal object FavoriteApiHolder {
    val api: FavoriteApi = ApiClient.retrofit.create(FavoriteApi::class.java)
}
