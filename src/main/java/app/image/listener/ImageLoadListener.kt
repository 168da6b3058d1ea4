package app.image.listener

import common.CloseableImage

interface ImageLoadListener {
    /**
     * onResult always receives a non-null image; onReset takes no arguments.
     */
    fun onResult(closeableImage: CloseableImage)
    fun onReset()
}
