/*
 * Holds a volatile switch and a cache budget of a quarter of maximum heap.
 */
package app.memory

object MemoryLimit {

    @Volatile
    @JvmField
    var enabled: Boolean = false

    @JvmField
    val maxCacheBytes: Long = Runtime.getRuntime().maxMemory() / 4

}
