/*
 * Builds a drawable, or null, from a decoded image, and exposes a release hook.
 */
package app.image.drawable

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.CloseableImage

interface DrawableFactory {
    fun createDrawable(decodedImage: CloseableImage): Drawable?
    fun release()
}
