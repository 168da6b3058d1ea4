/*
 * Declares Retrofit suspend GET calls whose whole relative URL comes from the caller; encoded =
 * true passes the path through without re-encoding its slashes.
 */
package app.api.service

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.VersionResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiRequestConfig {
    @GET("{path}")
    suspend fun getBaseResponse(@Path("path", encoded = true) path: String): BaseResponse


    @GET("{path}")
    suspend fun getVersion(@Path("path",encoded = true)path: String): VersionResponse
}
