/*
 * Passes each login result the LiveData emits straight to callback, with no filtering, so callback
 * must itself handle a null result.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.response.login.LoginResponse

/**
 * Observes LoginViewModel's login result, an ApiResponse<LoginResponse>.
 */
class LoginResultObserver(
        private val callback: (ApiResponse<LoginResponse>?) -> Unit
) : Observer<ApiResponse<LoginResponse>?> {

    override fun onChanged(loginResult: ApiResponse<LoginResponse>?) {
        callback(loginResult)
    }
}
