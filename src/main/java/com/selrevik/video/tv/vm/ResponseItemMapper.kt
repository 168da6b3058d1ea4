package com.selrevik.video.tv.vm

import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

/**
 * Maps a paged response into view items; start is passed through unchanged.
 */
interface ResponseItemMapper<P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P>> {
    fun toItems(response: PR?, start: String?): List<V?>?
}
