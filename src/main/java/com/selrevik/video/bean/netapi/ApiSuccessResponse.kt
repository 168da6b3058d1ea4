/*
 * Wraps the successful response body; toString prints the body.
 */
package com.selrevik.video.bean.netapi

/**
 * 服务器请求正常返回
 */
class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>() {
    override fun toString(): String = "ApiSuccessResponse(body=$body)"
}
