/*
 * Checks the QR-code login for the view model's pending account on the IO dispatcher; on success
 * with a user entity it saves the session and runs a data sync, then publishes the response to
 * loginResult.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import app.coroutine.AppDispatchers
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.fetchLoginResult() {
    try {
        val response = withContext(AppDispatchers.io) {
            qrCodeLoginRequest()
        }
        if (response is ApiSuccessResponse) {
            response.body.entity?.also { user ->
                SessionPrefs.setUserInfo(user)
                DataSyncTask.sync()
            }
        }
        loginResult.value = response
    } catch (e: Exception) {
        loginResult.value = ApiResponse.error(e)
    }
}

private suspend fun LoginViewModel.qrCodeLoginRequest(): ApiResponse<LoginResponse> {
    // With no pendingAccount, an error response is returned instead of throwing, so
    // fetchLoginResult still posts it to loginResult.
    return pendingAccount?.let {
        val response = HistoryApiHolder.api.checkQrLogin(it)
        ApiResponse.create(response)
    } ?: run {
        val exception = IllegalArgumentException("qr code is NULL.")
        ApiResponse.error(exception)
    }
}
