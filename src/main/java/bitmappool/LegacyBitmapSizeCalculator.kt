/*
 * Sizes bitmaps for the inherited DefaultDecoder from width, height and the preferred config
 * alone, with no color-space check, for the Lollipop-level decode path.
 */
package bitmappool

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.util.Pools

import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imageutils.BitmapUtil

import java.nio.ByteBuffer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LegacyBitmapSizeCalculator(bitmapPool: BitmapPool, decodeBuffers: Pools.Pool<ByteBuffer>):
    DefaultDecoder(
        bitmapPool,
        decodeBuffers) {
    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options,): Int {
        val config = options.inPreferredConfig
        // checkNotNull throws IllegalStateException when inPreferredConfig is unset, rather than
        // assuming ARGB_8888, so the config must be set before decoding.
        checkNotNull(config)
        return BitmapUtil.getSizeInByteForBitmap(width, height, config)
    }

}
