package bitmappool

import androidx.core.util.Pools

import com.facebook.common.memory.DecodeBufferHelper
import com.facebook.imagepipeline.memory.PoolFactory

import java.nio.ByteBuffer

object DecodeBufferPools {
    /**
     * Creates a pool of byte buffers used during bitmap decoding.
     */
    @JvmStatic
    fun createBufferPool(poolFactory: PoolFactory): Pools.Pool<ByteBuffer> {
        // Pool capacity equals the number of preallocated buffers, so all start available; a size
        // of zero or less makes the pool constructor throw.
        val size: Int = poolFactory.flexByteArrayPoolMaxNumThreads
        val bufferPool: Pools.Pool<ByteBuffer> =
            Pools.SynchronizedPool(size)
        for (i in 0 until size) {
            // Each buffer is a heap ByteBuffer of DecodeBufferHelper.getRecommendedDecodeBufferSize() bytes.
            bufferPool.release(ByteBuffer.allocate(DecodeBufferHelper.getRecommendedDecodeBufferSize()))
        }
        return bufferPool
    }
}
