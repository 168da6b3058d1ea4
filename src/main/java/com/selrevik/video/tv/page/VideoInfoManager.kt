/*
 * Asks Fresco's image pipeline to fetch each cell's image into its disk cache ahead of display;
 * cells with an empty img are skipped, and any error is logged rather than thrown, so a failed
 * preload never reaches the caller.
 */
package com.selrevik.video.tv.page

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.tencent.mars.xlog.Log

/**
 * Warms the image caches for shows the home screen is about to display.
 */
object VideoInfoManager {
    fun preloadVideoInfoCache(videos: List<RecommendBlockItemCell>) {
        try {
            val pipeline = Fresco.getImagePipeline()
            videos.filter { it.img.isNotEmpty() }.forEach {
                // A null caller context is passed, and only the disk cache is filled, not the
                // memory cache.
                pipeline.prefetchToDiskCache(ImageRequest.fromUri(it.img), null)
            }
        } catch (e: Throwable) {
            Log.printErrStackTrace("VideoInfoManager", e, "Preload video images failed.")
        }
    }
}
