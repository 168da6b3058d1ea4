/*
 * Declares Retrofit suspend GET calls for a user's paged favorites list, for checking, adding,
 * removing and bulk-deleting favorites by show code, and for show detail, related recommendations
 * and play info. It also includes a call that raises a show's play count. Most calls return typed
 * responses.
 */
package app.remote

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.PlayDetailRecommendResponse
import com.selrevik.video.bean.netapi.response.PlayDetailResponse
import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.selrevik.video.bean.netapi.response.VideoFavoriteResponse
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck
import retrofit2.http.GET
import retrofit2.http.Query

@JvmSuppressWildcards
interface FavoriteApi {
    /**
     * A null start is left out of the query.
     */
    @GET("show/favorite/list/TV/1.0")
    suspend fun fetchFavoriteList(
        @Query("user_id") userId: Int,
        @Query("start") start: String?,
    ): VideoFavoriteResponse

    @GET("show/favorite/check/TV/1.0")
    suspend fun checkFavorite(
        @Query("show_id_code") showIdCode: String,
    ): ShowFavoriteCheck

    @GET("show/favorite/create/TV/1.0")
    suspend fun createFavorite(
        @Query("show_id_code") showIdCode: String,
    ): BaseResponse

    /**
     * Takes a single show code, while deleteFavorites sends many codes in one string.
     */
    @GET("show/favorite/destroy/TV/1.0")
    suspend fun removeFavorite(
        @Query("show_id_code") showIdCode: String,
    ): BaseResponse

    @GET("show/favorite/delete/TV/1.0")
    suspend fun deleteFavorites(
        @Query("show_id_codes") showIdCodes: String,
    ): BaseResponse

    @GET("show/detail/TV/1.1")
    suspend fun fetchPlayDetail(
        @Query("show_id_code") showIdCode: String,
    ): PlayDetailResponse

    /**
     * All three parameters are non-null Ints, so every one is always sent.
     */
    @GET("show/detail/recommend/TV/1.0")
    suspend fun fetchDetailRecommend(
        @Query("channel_id") channelId: Int,
        @Query("show_type_id") showTypeId: Int,
        @Query("count") count: Int,
    ): PlayDetailRecommendResponse

    /**
     * A play needs the show code, the play code and the episode id together.
     */
    @GET("show/play/info/TV/1.1")
    suspend fun fetchPlayInfo(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String,
        @Query("episode_id") episodeId: Int,
    ): PlayInfoResponse

    /**
     * Returns Unit, so any response body is discarded.
     */
    @GET("show/play/count/incr/TV/1.0")
    suspend fun incrementPlayCount(
        @Query("show_id_code") showIdCode: String,
    )
}
