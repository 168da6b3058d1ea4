package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

/**
 * Description:上传的返回
 */
class UploadResponse(val fid: String? = null, val url: String? = null, val size: Int = 0,
                     status: Int = 0, code: Int = 0, msg: String = "") :
    BaseResponse(status, code, msg)
