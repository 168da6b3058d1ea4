/*
 * Declares three decode calls, each taking an EncodedImage and a Bitmap.Config; one also takes a
 * sampleSize and one a desiredWidth. Callers must close every returned reference to release the
 * bitmap.
 */
package bitmappool

import android.graphics.Bitmap

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.EncodedImage

/**
 * Every method returns a CloseableReference wrapping a possibly null Bitmap.
 */
interface BitmapDecoderFactory {
    fun decode(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config,
    ): CloseableReference<Bitmap?>

    fun decodeSampled(
        encodedImage: EncodedImage, bitmapConfig: Bitmap.Config, sampleSize: Int,
    ): CloseableReference<Bitmap?>

    fun decodeProgressive(
        encodedImage: EncodedImage, bitmapConfig: Bitmap.Config, desiredWidth: Int,
    ): CloseableReference<Bitmap?>
}
