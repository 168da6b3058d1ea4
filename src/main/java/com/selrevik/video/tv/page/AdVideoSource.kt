package com.selrevik.video.tv.page

import com.bumptech.glide.manager.Framework
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.www.R
import media.MediaItem2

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
        private fun adString() = Framework.context.getString(R.string.ad)

    }
}
