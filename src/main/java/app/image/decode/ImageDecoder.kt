package app.image.decode

import image.DecodedImage
import image.EncodedImage
import image.ResizeOptions
import options.DecodeOptions

interface ImageDecoder {
    /**
     * resizeOptions may be null; the image and options never are.
     */
    fun decode(
        encodedImage: EncodedImage,
        qualityInfo: Int,
        resizeOptions: ResizeOptions?,
        options: DecodeOptions
    ): DecodedImage
}
