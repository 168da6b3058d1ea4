package bitmappool

import android.graphics.Bitmap

import g1.a_2

import l2.g_2

/**
 * Every method returns an a_2 wrapping a possibly null Bitmap.
 */
interface BitmapDecoderFactory {
    fun decode(
        encodedImage: g_2,
        bitmapConfig: Bitmap.Config,
    ): a_2<Bitmap?>

    fun decodeSampled(
        encodedImage: g_2, bitmapConfig: Bitmap.Config, sampleSize: Int,
    ): a_2<Bitmap?>

    fun decodeProgressive(
        encodedImage: g_2, bitmapConfig: Bitmap.Config, desiredWidth: Int,
    ): a_2<Bitmap?>
}
