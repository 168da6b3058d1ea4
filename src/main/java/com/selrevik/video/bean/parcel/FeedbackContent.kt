/*
 * Feedback report: description, device model, app version, optional user info.
 */
package com.selrevik.video.bean.parcel

data class FeedbackContent(
        val desc: String,
        val deviceModel: String,
        val userInfo: UserInfo? = null,
        val appVersion: Int
)
