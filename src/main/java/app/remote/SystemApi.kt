/*
 * Declares Retrofit suspend calls for identity setup, log upload, feedback, event reporting and
 * the global config.
 */
package app.remote

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.IdentityResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface SystemApi {
    @GET("user/identity/init/TV/1.0")
    suspend fun fetchIdentity(): IdentityResponse

    /**
     * The only POST here sends one multipart part and returns the raw ResponseBody, which the
     * caller must read or close.
     */
    @Multipart
    @POST("upload/log/TV/1.0")
    suspend fun uploadLog(
        @Part part: MultipartBody.Part,
    ): ResponseBody

    @GET("feedback/create/TV/1.0")
    suspend fun submitFeedback(
        @Query("desc") desc: String,
        @Query("contact") contact: String,
        @Query("log") log: String,
    ): BaseResponse

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("event/report/TV/1.0")
    suspend fun reportEvent(
        @QueryMap params: Map<String, String>,
    ): BaseResponse

    @GET("global/config/TV/1.0")
    suspend fun fetchGlobalConfig(): GlobalConfigResponse
}
