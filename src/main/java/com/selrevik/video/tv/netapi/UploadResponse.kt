/*
 * Upload reply: file id, optional url and size, atop the base status fields.
 */
package com.selrevik.video.tv.netapi

import com.selrevik.video.bean.netapi.BaseResponse

class UploadResponse(
    val fid: String,
    val url: String? = null,
    val size: Int,
    status: Int,
    code: Int,
    msg: String
) : BaseResponse(status, code, msg)
