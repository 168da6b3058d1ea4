package com.selrevik.video.tv.page

import androidx.lifecycle.Observer

class CallbackObserver2(
        private val callback: CallbackFunction
) : Observer<UserLoginResultParcel?> {

    /**
     * Forwards every change, including null results, to the callback.
     */
    override fun onChanged(loginResult: UserLoginResultParcel?) {
        callback(loginResult)
    }
}
