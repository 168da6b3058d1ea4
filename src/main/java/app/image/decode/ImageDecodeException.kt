/*
 * Runtime exception for a failed decode that carries the encoded image, which getEncodedImage
 * returns.
 */
package app.image.decode

import com.facebook.imagepipeline.image.EncodedImage

class ImageDecodeException(
    message: String?,
    private val encodedImage: EncodedImage
) : RuntimeException(message) {
    fun getEncodedImage(): EncodedImage {
        return encodedImage
    }
}
