/*
 * Declares Retrofit suspend calls that search shows and search keywords.
 */
package app.remote

import com.selrevik.video.bean.netapi.response.SearchKeywordResponse
import com.selrevik.video.bean.netapi.response.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

@JvmSuppressWildcards
interface SearchApi {
    /**
     * The category is an Int id here but a string code in searchKeywords, and only this call pages
     * by start.
     */
    @GET("show/search/TV/1.1")
    suspend fun searchShows(
        @Query("cat_id") catId: Int,
        @Query("keyword") keyword: String,
        @Query("keyword_type") keywordType: Int,
        @Query("start") start: String?,
    ): SearchResponse

    @GET("keyword/search/TV/1.0")
    suspend fun searchKeywords(
        @Query("cat_code") catCode: String,
        @Query("keyword") keyword: String,
        @Query("type") type: Int,
    ): SearchKeywordResponse
}
