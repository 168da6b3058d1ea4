/*
 * Declares Retrofit suspend calls that fetch the filter options and then a page of shows that
 * match the chosen filters.
 */
package app.remote

import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.filter.FilterListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * No Map parameter appears here, so the wildcard annotation used elsewhere is not needed.
 */
interface FilterDataSource {
    @GET("show/filter/condition/TV/1.1")
    suspend fun fetchFilterConditions(): FilterConditionResponse

    /**
     * Every parameter is non-null, so every query parameter, including start, is sent on each
     * call.
     */
    @GET("show/filter/TV/1.0")
    suspend fun fetchFilteredShows(
        @Query("channel_id") channelId: Int,
        @Query("show_type_id") showTypeId: Int,
        @Query("region_id") regionId: Int,
        @Query("lang_id") langId: Int,
        @Query("year_range") yearRange: String,
        @Query("sort_by") sortId: Int,
        @Query("start") start: String,
        @Query("count") count: Int,
    ): FilterListResponse
}
