/*
 * Presents several directory-backed SimpleCache instances as one ExoPlayer Cache. Writes and locks
 * go through getCacheOrFirst, which ranks a sorted copy of the caches with the comparator and
 * prefers one that already holds the requested range. Lookups query the caches in directory order
 * or merge all their answers, and most per-cache exceptions count as "not cached". Spans,
 * listeners and keys from every cache are merged into single collections.
 */
package com.selrevik.video.util.video

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations
import com.google.android.exoplayer2.upstream.cache.DefaultContentMetadata
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.Comparator
import java.util.HashSet
import java.util.NavigableSet
import java.util.TreeSet
import kotlin.math.abs

/**
 * Cache that spreads one key space over several SimpleCache instances, one per directory, each
 * with its own evictor from the factory and all sharing the database provider. Writes go to a
 * single chosen cache; reads and lookups ask each cache in turn.
 */
class CascadeCache(
    val cacheDir: List<File>, private val evictorFactory: () -> CacheEvictor,
    private val databaseProvider: DatabaseProvider, private val comparator: Comparator<Pair<File, Cache>>,
) : Cache {

    /**
     * Stays in cacheDir order; the comparator is only applied to sorted copies, so find-based
     * lookups below use directory order.
     */
    private var cascade: List<Pair<File, SimpleCache>>

    init {
        cascade = cacheDir.map {
            it to SimpleCache(it, evictorFactory(), databaseProvider)
        }.toList()
    }

    /**
     * Picks the comparator-first cache that already holds the whole range, so a new write or lock
     * lands beside existing data; otherwise the comparator-first cache. With an empty cacheDir,
     * first() throws NoSuchElementException.
     */
    private fun getCacheOrFirst(key: String, position: Long, length: Long): Cache {
        return cascade.sortedWith(comparator).firstOrNull {
            try {
                it.second.isCached(key, position, length)
            } catch (e: Exception) {
                false
            }
        }?.second ?: cascade.sortedWith(comparator).first().second
    }

    /**
     * Registers the listener on every cache. The returned spans are merged into one TreeSet, so
     * spans equal under CacheSpan's ordering are kept once.
     */
    override fun addListener(key: String, listener: Cache.Listener): NavigableSet<CacheSpan> {
        val res = TreeSet<CacheSpan>()
        cascade.forEach {
            res.addAll(it.second.addListener(key, listener))
        }
        return res
    }

    override fun applyContentMetadataMutations(key: String, mutations: ContentMetadataMutations) {
        // Uses the first cache in directory order whose zero-length check at position 0 succeeds;
        // if none does, the mutations are not applied anywhere.
        cascade.find {
            try {
                it.second.isCached(key, 0, 0)
            } catch (e: Exception) {
                false
            }
        }?.second?.apply {
            applyContentMetadataMutations(key, mutations)
        } ?: Unit
    }

    override fun commitFile(file: File, length: Long) {
        // The file is offered to every cache, and each failure is swallowed so that the remaining
        // caches are still tried.
        cascade.forEach {
            try {
                it.second.commitFile(file, length)
            } catch (e: Exception) {
                //  ignore
            }
        }
    }

    override fun getCacheSpace(): Long = cascade.sumOf { it.second.cacheSpace }

    /**
     * Walks the range block by block through getCachedLength, so data split across caches counts
     * once.
     */
    override fun getCachedBytes(key: String, position: Long, length: Long): Long {
        val end = if (length == C.LENGTH_UNSET.toLong() || position + length < 0) Long.MAX_VALUE else position + length
        var current = position
        var cachedBytes = 0L
        // Example with position 0 and length 100: blocks of 40, then -20, then 40 advance current
        // to 40, 60 and 100 and give 80 cached bytes. Holes move the cursor without adding bytes.
        while (current < end) {
            val block = getCachedLength(key, current, end - current)
            if (block > 0) cachedBytes += block
            current += abs(block)
        }
        return cachedBytes
    }

    /**
     * The longest cached run at position in any cache; if no cache holds position, the shortest
     * hole, since another cache's data may start sooner. With no answer at all the result is
     * -length, which by the Cache contract means a hole of that length starts at position.
     */
    override fun getCachedLength(key: String, position: Long, length: Long): Long {
        // Results 30 and -50 give 30. Results -10 and -50 give -10. A cache that throws is left
        // out of the comparison.
        return cascade.mapNotNull {
            try {
                it.second.getCachedLength(key, position, length)
            } catch (e: Exception) {
                null
            }
        }.maxOrNull() ?: -length
    }

    override fun getCachedSpans(key: String): NavigableSet<CacheSpan> {
        val res = TreeSet<CacheSpan>()
        cascade.forEach {
            res.addAll(it.second.getCachedSpans(key))
        }
        return res
    }

    override fun getContentMetadata(key: String): ContentMetadata {
        return cascade.find {
            try {
                it.second.isCached(key, 0, 0)
            } catch (e: Exception) {
                false
            }
        }?.second?.run {
            getContentMetadata(key)
        } ?: DefaultContentMetadata.EMPTY
    }

    override fun getUid(): Long {
        // Uses the uid of the cache the comparator ranks first, the same cache getCacheOrFirst
        // falls back to.
        return cascade.sortedWith(comparator).first().second.uid
    }

    override fun isCached(key: String, position: Long, length: Long): Boolean {
        return cascade.any {
            try {
                it.second.isCached(key, position, length)
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun release() {
        cascade.forEach {
            it.second.release()
        }
    }

    override fun releaseHoleSpan(holeSpan: CacheSpan) {
        // A CacheSpan does not record which cache issued it, so it is offered to every cache and
        // their errors are ignored.
        cascade.forEach {
            try {
                it.second.releaseHoleSpan(holeSpan)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    override fun removeListener(key: String, listener: Cache.Listener) {
        cascade.forEach {
            it.second.removeListener(key, listener)
        }
    }

    override fun removeResource(key: String) {
        cascade.forEach {
            it.second.removeResource(key)
        }
    }

    override fun removeSpan(span: CacheSpan) {
        // The span is removed only from caches that report its range as cached.
        cascade.filter {
            try {
                it.second.isCached(span.key, span.position, span.length)
            } catch (e: Exception) {
                false
            }
        }.forEach {
            it.second.removeSpan(span)
        }
    }

    override fun startFile(key: String, position: Long, length: Long): File {
        // startFile, startReadWrite and startReadWriteNonBlocking route through the same choice,
        // so a given range reaches the same cache while the set of caches holding it is unchanged.
        return getCacheOrFirst(key, position, length).startFile(key, position, length)
    }

    override fun startReadWrite(key: String, position: Long, length: Long): CacheSpan {
        return getCacheOrFirst(key, position, length).startReadWrite(key, position, length)
    }

    override fun startReadWriteNonBlocking(key: String, position: Long, length: Long): CacheSpan? {
        return getCacheOrFirst(key, position, length).startReadWriteNonBlocking(key, position, length)
    }

    override fun getKeys(): HashSet<String> {
        val res = HashSet<String>()
        cascade.forEach {
            res.addAll(it.second.keys)
        }
        return res
    }
}
