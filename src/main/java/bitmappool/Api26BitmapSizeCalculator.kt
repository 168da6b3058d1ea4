/*
 * Computes the byte size that the inherited DefaultDecoder requests through getBitmapSize on
 * Android O and later, where the decode options expose the image's color space. The bitmap pool
 * and the decode-buffer pool are passed unchanged to DefaultDecoder.
 */
package bitmappool

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.util.Pools

import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imageutils.BitmapUtil

import java.nio.ByteBuffer

@TargetApi(Build.VERSION_CODES.O)
class Api26BitmapSizeCalculator(bitmapPool: BitmapPool, decodeBuffers: Pools.Pool<ByteBuffer>):
    DefaultDecoder(bitmapPool,
        decodeBuffers) {
    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options,): Int {
        val outColorSpace = options.outColorSpace
        // Any RGBA_F16 preferred config skips this branch and is sized by BitmapUtil from that
        // config. For example, a 100 by 50 wide-gamut image with ARGB_8888 preferred counts as
        // 100*50*8 = 40000 bytes.
        if (outColorSpace != null && outColorSpace.isWideGamut
            && options.inPreferredConfig != Bitmap.Config.RGBA_F16) {
            // Wide-gamut images are counted at 8 bytes per pixel.
            return width * height * 8
        }

        // If options.inPreferredConfig is null, ARGB_8888 (4 bytes per pixel) is assumed.
        val config = options.inPreferredConfig?: Bitmap.Config.ARGB_8888
        return BitmapUtil.getSizeInByteForBitmap(width, height, config)
    }

}
