/*
 * Process-wide decoder settings: a default extension renderer mode and per-media overrides.
 */
package com.selrevik.video.util.video

import java.util.HashSet

object ExoDecoderSettings {

    var renderMode: Int = 0
    val preferExtensionUris: MutableSet<String> = HashSet()

}
