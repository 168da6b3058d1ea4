package com.selrevik.video.tv.net.exception

import com.bumptech.glide.manager.f_2
import com.selrevik.video.tv.www.R

/**
 * The message is always the localized network_error string, and the underlying failure is kept as
 * the cause.
 */
class ErrorResponseException(cause: Throwable) :
    Exception(f_2.a.invoke().getString(R.string.network_error), cause)
