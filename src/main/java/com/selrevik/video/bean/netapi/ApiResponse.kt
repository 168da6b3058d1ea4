package com.selrevik.video.bean.netapi

/**
 * 自定义接口返回结果
 * @param <T> 区分数据返回类型
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> error(t: Throwable): ApiErrorResponse<T> = ApiErrorResponse(t.message ?: "unkonwn error", t)

        fun create(response: BaseResponse) = when {
            // Any non-success status becomes a failure carrying the server code and message.
            response.isSucceed -> ApiSuccessResponse(response)
            else -> ApiFailureResponse<BaseResponse>(response.code, response.msg)
        }
    }
}
