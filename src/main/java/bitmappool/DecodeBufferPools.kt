package bitmappool

import androidx.core.util.Pools

import com.facebook.common.memory.DecodeBufferHelper

import java.nio.ByteBuffer

import n2.g0_2

object DecodeBufferPools {
    /**
     * Creates a pool of byte buffers used during bitmap decoding.
     */
    @JvmStatic
    fun createBufferPool(poolFactory: g0_2): Pools.Pool<ByteBuffer> {
        // Pool capacity equals the number of preallocated buffers, so all start available; a size
        // of zero or less makes the pool constructor throw.
        val size: Int = poolFactory.a.c.d
        val bufferPool: Pools.Pool<ByteBuffer> =
            Pools.SynchronizedPool(size)
        for (i in 0 until size) {
            // Each buffer is a heap ByteBuffer of DecodeBufferHelper.b bytes.
            bufferPool.release(ByteBuffer.allocate(DecodeBufferHelper.b.toInt()))
        }
        return bufferPool
    }
}
