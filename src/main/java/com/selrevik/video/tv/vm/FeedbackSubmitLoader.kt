/*
 * Submits feedback in two requests: the file at pathname is uploaded as a multipart part, and only
 * when that upload succeeds are the JSON-encoded description, the contact and the returned file id
 * sent. Both requests run on the background dispatcher, and the block yields either an Exception
 * or a response that is then mapped onto the LiveData.
 */
package com.selrevik.video.tv.vm

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.FeedbackContent
import com.selrevik.video.tv.netapi.UploadResponse
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.vm.repo.ConfigApiHolder
import app.coroutine.AppDispatchers
import app.json.GsonHolder
import java.io.File
import json.JsonUtils
import okhttp3.MediaType
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal object FeedbackSubmitLoader {

    private const val MEDIA_TYPE_FORM_DATA = "multipart/form-data"

    suspend fun submit(
        liveData: MutableLiveData<ApiResponse<BaseResponse>>,
        pathname: String,
        desc: String,
        contact: String,
    ) {
        try {
            // Typed Any? because the block can yield the parse exception, the submitFeedback reply
            // or the failed UploadResponse itself.
            val result: Any? = withContext(AppDispatchers.Background) {
                val file = File(pathname)
                val fileRequestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE_FORM_DATA), file)
                val part = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)

                val uploadResponseBody = ConfigApiHolder.api.uploadLog(part)
                // The whole upload body is read as UTF-8 text and parsed here with the shared
                // gsonExpose instance.
                val uploadJson = uploadResponseBody.bytes().toString(Charsets.UTF_8)
                val gson = GsonHolder.gsonExpose
                val uploadResponse = try {
                    gson.fromJson(uploadJson, UploadResponse::class.java)
                } catch (e: Exception) {
                    // an unparsable upload reply is handed back as the result
                    return@withContext e
                }

                if (uploadResponse.isSucceed) {
                    // Produces, for example, "maker : brand : model", with the comma-joined
                    // supported ABIs appended only in debug builds.
                    val model = buildString {
                        append("${Build.MANUFACTURER} : ${Build.BRAND} : ${Build.MODEL}")
                        if (AppConfig.isDebug()) {
                            append(" : ${Build.SUPPORTED_ABIS.joinToString()}")
                        }
                    }

                    val feedbackContent = FeedbackContent(
                        desc,
                        model,
                        SessionPrefs.getUserInfo(),
                        // The fourth field is the app version (an Int).
                        AppConfig.versionCode(),
                    )
                    val content = JsonUtils.toJson(feedbackContent, gson)

                    val fileId = uploadResponse.fid
                    ConfigApiHolder.api.submitFeedback(content, contact, fileId)
                } else {
                    // A failed upload skips the feedback request, and its own reply becomes the
                    // result.
                    uploadResponse
                }
            }

            // Exceptions returned by the block become error responses here, while thrown ones
            // reach the catch below.
            if (result is Exception) {
                liveData.value = ApiResponse.Factory.error(result)
            } else {
                liveData.value = ApiResponse.Factory.create(result as BaseResponse)
            }
        } catch (e: Exception) {
            liveData.value = ApiResponse.Factory.error(e)
        }
    }
}
