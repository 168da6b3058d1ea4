/*
 * Holds the code and message of a response that did not succeed.
 */
package com.selrevik.video.bean.netapi

class ApiFailureResponse<T>(val code: Int, val msg: String) : ApiResponse<T>() {

    override fun toString(): String = "ApiFailureResponse(code=$code, msg='$msg')"
}
