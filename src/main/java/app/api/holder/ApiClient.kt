/*
 * Builds one shared ApiRequestConfig proxy from the host environment's Retrofit instance.
 */
package app.api.holder

import app.api.service.ApiRequestConfig
import hostenv.HostEnvironment

object ApiClient {
    val api: ApiRequestConfig = HostEnvironment.retrofit.create(ApiRequestConfig::class.java)
}
