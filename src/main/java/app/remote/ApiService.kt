/*
 * Declares Retrofit suspend GET calls for QR login, logout, the trade QR code and its check, user
 * info, and the watch history. History can be paged, cleared, deleted by code, or added to with a
 * play record. Each call's response is typed, except createPlayRecord.
 */
package app.remote

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.VideoHistoryResponse
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.bean.parcel.TradeCodeCheckResponse
import com.selrevik.video.bean.parcel.TradeCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

@JvmSuppressWildcards
interface ApiService {
    @GET("user/qrcode/check/TV/1.0")
    suspend fun checkQrLogin(@Query("code_id") qrCodeId: String): LoginResponse

    @GET("user/logout/TV/1.0")
    suspend fun logout(): LoginResponse

    /**
     * Paths that begin with "/" resolve against the host root and drop any path in the base URL,
     * while the other paths are appended to it.
     */
    @GET("/trade/qrcode/TV/1.0")
    suspend fun fetchTradeCode(): TradeCodeResponse

    @GET("/trade/qrcode/check/TV/1.0")
    suspend fun checkTradeCode(@Query("code_id") codeId: String): TradeCodeCheckResponse

    @GET("/user/info/get/TV/1.0")
    suspend fun fetchUserInfo(): UserInfoResponse

    /**
     * A null start leaves the parameter out of the query.
     */
    @GET("user/record/list/TV/1.0")
    suspend fun fetchHistory(@Query("start") start: String?): VideoHistoryResponse

    @GET("user/record/clear/TV/1.0")
    suspend fun clearHistory(): BaseResponse

    /**
     * All codes go in one string value.
     */
    @GET("user/record/delete/TV/1.0")
    suspend fun deleteHistory(@Query("show_id_codes") showIdCodes: String): BaseResponse

    /**
     * With no declared return type, this returns Unit and the response body is not parsed.
     */
    @GET("user/record/create/TV/1.0")
    suspend fun createPlayRecord(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String,
        @Query("play_time") playTime: Int,
    )
}
