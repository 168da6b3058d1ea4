/*
 * Adapts an Ad into a MediaItem2 from its mediaUrl, which must be non-null or construction throws,
 * and passes the app's localized ad string.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.www.R
import app.player.control.MediaItem2

class AdVideoSource(ad: Ad) : MediaItem2(
    ad.mediaUrl!!,
    null,
    0L,
    true,
    false,
    false,
    true,
    adString(),
    true,
    false,
    true
) {
    companion object {
        private fun adString() = AppConfig.context.getString(R.string.ad)

    }
}
