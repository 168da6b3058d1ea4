package app.image.drawable

import android.graphics.drawable.Drawable
import image.DecodedImage

interface DrawableFactory {
    /**
     * May return null, so callers must handle a missing drawable.
     */
    fun createDrawable(decodedImage: DecodedImage): Drawable?
    fun release()
}
