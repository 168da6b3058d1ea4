package app.api.holder

import app.api.service.ApiRequestConfig
import network.AppConfig

object ApiClient {
    /**
     * Created from the shared Retrofit instance the first time this object is accessed.
     */
    val api: ApiRequestConfig = AppConfig.retrofit.create(ApiRequestConfig::class.java)
}
