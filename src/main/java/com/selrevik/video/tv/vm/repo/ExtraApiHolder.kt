/*
 * Holds one shared Retrofit-built SettingsApi, created on first access.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient
import app.remote.SettingsApi

internal object ExtraApiHolder {
    val api: SettingsApi = ApiClient.retrofit.create(SettingsApi::class.java)
}
