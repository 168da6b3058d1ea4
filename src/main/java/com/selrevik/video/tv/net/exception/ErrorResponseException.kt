/*
 * Wraps a lower-level failure, using the localized network-error string as its message.
 */
package com.selrevik.video.tv.net.exception

import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.www.R

class ErrorResponseException(cause: Throwable) :
    Exception(AppConfig.getContext().getString(R.string.network_error), cause)
