/*
 * Declares Retrofit suspend calls that fetch user settings and update one setting at a time.
 */
package app.remote

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.SettingsResponse
import retrofit2.http.GET
import retrofit2.http.Query

@JvmSuppressWildcards
interface SettingsApi {
    /**
     * A single key and value are sent as query parameters of a GET request.
     */
    @GET("/user/setting/update/TV/1.0")
    suspend fun updateSetting(
        @Query("setting_key") key: String,
        @Query("setting_val") value: String,
    ): BaseResponse

    @GET("/user/setting/get/TV/1.0")
    suspend fun fetchSettings(): SettingsResponse
}
