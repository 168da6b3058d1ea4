/*
 * Declares Retrofit suspend GET calls that report ad display and click counts and general
 * statistics. Both calls return a BaseResponse.
 */
package app.remote

import com.selrevik.video.bean.netapi.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, String> free of wildcard types, so Retrofit sees a plain map.
 */
@JvmSuppressWildcards
interface AdStatService {
    /**
     * Retrofit leaves out any of these query parameters whose value is null.
     */
    @GET("/commercial/incr/TV/1.0")
    suspend fun incrementCommercialCounts(
        @Query("display_ids") id: String?,
        @Query("display_count") idCount: String?,
        @Query("click_ids") clickId: String?,
        @Query("click_count") clickIdCount: String?
    ): BaseResponse

    /**
     * The map's entries are sent as extra query parameters next to stType.
     */
    @GET("/statis/count/TV/1.0")
    suspend fun reportStats(
        @Query("stType") type: Int,
        @QueryMap params: Map<String, String>
    ): BaseResponse
}
