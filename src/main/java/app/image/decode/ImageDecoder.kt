/*
 * Contract for turning an encoded image into a closeable decoded image, given an integer quality
 * value, optional resize options and decode options.
 */
package app.image.decode

import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.EncodedImage

interface ImageDecoder {
    fun decode(
        encodedImage: EncodedImage,
        qualityInfo: Int,
        resizeOptions: ResizeOptions?,
        options: ImageDecodeOptions
    ): CloseableImage
}
