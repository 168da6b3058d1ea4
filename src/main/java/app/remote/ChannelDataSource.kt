/*
 * Declares Retrofit suspend calls that fetch the channel list and a paged recommendation feed for
 * one channel.
 */
package app.remote

import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import retrofit2.http.GET
import retrofit2.http.Query

@JvmSuppressWildcards
interface ChannelDataSource {
    @GET("show/channel/list/TV/1.1")
    suspend fun fetchChannelList(): ChannelListResponse

    /**
     * A null start is left out of the query.
     */
    @GET("index/tv/TV/1.0")
    suspend fun fetchRecommend(
        @Query("channel_id") channelId: Int,
        @Query("start") start: String?,
    ): RecommendResponse
}
