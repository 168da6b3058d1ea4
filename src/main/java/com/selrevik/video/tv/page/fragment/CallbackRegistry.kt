/*
 * Holds one process-wide map from integer keys to nullable dialog callbacks.
 */
package com.selrevik.video.tv.page.fragment

import java.util.HashMap

object CallbackRegistry {
    val callbacks = HashMap<Int, DialogCallback?>()
}
