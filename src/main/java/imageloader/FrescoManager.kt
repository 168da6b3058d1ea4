/*
 * init sets Fresco up once, with downsampling and buffer memory chunks. Synchronized makes a
 * concurrent second call wait and then return early. initialized becomes true only after
 * Fresco.initialize returns.
 */
package imageloader

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType

/**
 * Initialises Fresco once for the application.
 */
object FrescoManager {

    @Volatile
    var initialized = false
        private set

    @Synchronized
    fun init(context: Context) {
        if (initialized) {
            return
        }
        val appContext = context.applicationContext ?: context
        Fresco.initialize(appContext, ImagePipelineConfig.newBuilder(appContext).setDownsampleEnabled(true).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        initialized = true
    }
}
