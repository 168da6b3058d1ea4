package com.selrevik.video.bean.netapi

/**
 * 自定义接口返回结果
 * @param <T> 区分数据返回类型
 */
sealed class ApiResponse<out T> {
    companion object Factory {
        fun <T> error(t: Throwable): ApiErrorResponse<T> = ApiErrorResponse(t.message ?: "unkonwn error", t)

        // Typed by the response it wraps.
        fun <T : BaseResponse> create(response: T): ApiResponse<T> = when {
            // Any non-success status becomes a failure carrying the server code and message.
            response.isSucceed -> ApiSuccessResponse(response)
            else -> ApiFailureResponse<T>(response.code, response.msg)
        }
    }
}
