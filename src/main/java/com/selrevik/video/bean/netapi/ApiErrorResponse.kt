/*
 * Holds a caught throwable and its message; code is always zero.
 */
package com.selrevik.video.bean.netapi

class ApiErrorResponse<T>(val msg: String, val throwable: Throwable) : ApiResponse<T>() {
    val code: Int = 0

    override fun toString(): String = "ApiErrorResponse(code=$code, msg='$msg')"
}
