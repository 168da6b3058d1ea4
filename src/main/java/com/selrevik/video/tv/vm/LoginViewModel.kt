package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.response.login.LoginResponse

class LoginViewModel : ViewModel() {
    val loginResult: MutableLiveData<ApiResponse<LoginResponse>> =
        MutableLiveData()
    /**
     * Stays null until an account is set; nothing here clears it after login.
     */
    var pendingAccount: String? = null

    /**
     * One check of the QR login of this account; the result lands in loginResult.
     */
    fun login(account: String) {
        pendingAccount = account
        viewModelScope.launch { fetchLoginResult() }
    }


}
