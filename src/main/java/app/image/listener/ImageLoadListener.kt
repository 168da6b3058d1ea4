/*
 * Callbacks for when a decoded image arrives and for when loading resets.
 */
package app.image.listener

import com.facebook.imagepipeline.image.CloseableImage

interface ImageLoadListener {
    fun onResult(closeableImage: CloseableImage)
    fun onReset()
}
