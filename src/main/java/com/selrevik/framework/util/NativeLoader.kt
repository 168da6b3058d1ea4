/*
 * Holds a replaceable, volatile native library loader that defaults to System.loadLibrary.
 */
package com.selrevik.framework.util

object NativeLoader {
    @JvmField
    @Volatile
    var libraryLoader: (String) -> Unit = object : (String) -> Unit {
        override fun invoke(name: String) {
            System.loadLibrary(name)
        }
    }
}
