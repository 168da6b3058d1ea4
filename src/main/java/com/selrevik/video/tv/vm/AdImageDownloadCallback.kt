/*
 * Saves a downloaded ad image under a hashed file name, reads the image's pixel size into the
 * image ad and queues the ad for popups. Each callback folds its own outcome into the shared flag,
 * so several downloads can report into one result.
 */
package com.selrevik.video.tv.vm

import android.graphics.BitmapFactory
import com.selrevik.framework.util.FeedbackFiles
import com.selrevik.video.bean.parcel.Ad
import com.tencent.mars.xlog.Log
import download.DownloadListener
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.InputStream

// Writes a downloaded ad image to disk, records its dimensions and queues the ad.
// The shared flag stays true only while every download succeeds.
class AdImageDownloadCallback(
    private val dir: String,
    private val ad: Ad,
    private val imageAd: Ad,
    private val allSucceeded: Ref.BooleanRef
) : DownloadListener {
    /**
     * A failed download clears the shared flag and queues nothing.
     */
    override fun onFailure(e: Exception) {
        Log.printErrStackTrace(
            AdImageDownloadCallback::class.java.simpleName,
            e,
            "download update ad : {${imageAd.id}}  image failed!"
        )
        allSucceeded.element = false
    }

    override fun onSuccess(inputStream: InputStream) {
        // The file name is the MD5 hex of the ad's media URL, so the same URL always maps to the
        // same file in the directory.
        val mediaUrlPathText = okio.ByteString.encodeUtf8(ad.mediaUrl).md5().hex()
        val adFile = File(dir, mediaUrlPathText)
        val result = FeedbackFiles.writeStream(inputStream, adFile)
        Log.i(
            AdImageDownloadCallback::class.java.simpleName,
            "download ad : {${imageAd.id}} image result $result"
        )
        // Combining with "and" means a single failed write keeps the flag false, whatever later
        // downloads report.
        allSucceeded.element = allSucceeded.element and result
        if (result) {
            val options = BitmapFactory.Options().apply {
                // Only the header is read, so no bitmap is allocated and only the width and height
                // fields of the options are filled.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(adFile.absolutePath, options)
            // The size goes onto the image ad, while the other ad is the one queued below.
            imageAd.imgWidth = options.outWidth
            imageAd.imgHeight = options.outHeight
            GlobalConfigManager.popupAds.add(ad)
        }
    }

    /**
     * A cancelled download leaves the shared flag unchanged.
     */
    override fun onCancel() {
        // Ignore.
    }
}
