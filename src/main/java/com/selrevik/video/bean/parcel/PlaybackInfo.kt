/*
 * A contract for an optional drawable resource, a required title and an optional info string.
 */
package com.selrevik.video.bean.parcel

import androidx.annotation.DrawableRes

interface PlaybackInfo {

    @DrawableRes
    fun pbDrawable(): Int?

    fun pbTitle(): String

    fun pbInfo(): String?
}
