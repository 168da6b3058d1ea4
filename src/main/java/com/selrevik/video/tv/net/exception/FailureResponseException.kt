/*
 * Carries a numeric failure code alongside the message for callers.
 */
package com.selrevik.video.tv.net.exception

class FailureResponseException(val code: Int, message: String) : Exception(message)
