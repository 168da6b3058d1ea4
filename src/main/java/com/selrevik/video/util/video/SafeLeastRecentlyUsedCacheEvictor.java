package com.selrevik.video.util.video;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.tencent.mars.xlog.Log;

import java.util.TreeSet;

/**
 * Evicts the least recently used spans once the cache is over its size; a span that fails to be
 * removed is dropped from the eviction order instead of failing the write.
 */
public class SafeLeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private static final String TAG = "SafeLruCacheEvictor";

    private final long maxBytes;
    private final TreeSet<CacheSpan> leastRecentlyUsed;
    private long currentSize;

    public SafeLeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
        this.leastRecentlyUsed = new TreeSet<>(SafeLeastRecentlyUsedCacheEvictor::compare);
    }

    /**
     * Older touch times first; spans touched at the same time keep the span order.
     */
    public static int compare(CacheSpan lhs, CacheSpan rhs) {
        // The delta only tests equality; the sign comes from the comparison below, so an
        // overflowing subtraction cannot flip the order.
        long lastTouchTimestampDelta = lhs.lastTouchTimestamp - rhs.lastTouchTimestamp;
        if (lastTouchTimestampDelta == 0) {
            // Ties fall back to the span order so distinct spans never compare equal and the
            // TreeSet keeps both.
            return lhs.compareTo(rhs);
        }
        return lhs.lastTouchTimestamp < rhs.lastTouchTimestamp ? -1 : 1;
    }

    @Override
    public boolean requiresCacheSpanTouches() {
        // Touches are needed, since onSpanTouched moves a span to the newest end of the order.
        return true;
    }

    @Override
    public void onCacheInitialized() {
    }

    @Override
    public void onStartFile(Cache cache, String key, long position, long length) {
        // With an unknown length nothing is freed ahead; eviction waits until the span is added.
        if (length != C.LENGTH_UNSET) {
            evictCache(cache, length);
        }
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan span) {
        leastRecentlyUsed.add(span);
        currentSize += span.length;
        // A new span is evicted last; only when it alone exceeds maxBytes is it removed right
        // after being added.
        evictCache(cache, 0);
    }

    @Override
    public void onSpanRemoved(Cache cache, CacheSpan span) {
        // Only tracked spans reduce the size, so a span already dropped by evictCache is not
        // subtracted twice.
        if (leastRecentlyUsed.remove(span)) {
            currentSize -= span.length;
        }
    }

    @Override
    public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    private void evictCache(Cache cache, long requiredSpace) {
        while (currentSize + requiredSpace > maxBytes && !leastRecentlyUsed.isEmpty()) {
            CacheSpan span = leastRecentlyUsed.first();
            try {
                cache.removeSpan(span);
            } catch (Exception e) {
                Log.e(TAG, "remove span failed : " + span.key);
            }
            // removeSpan normally calls onSpanRemoved; a span still here is dropped so the loop ends.
            if (leastRecentlyUsed.remove(span)) {
                currentSize -= span.length;
            }
        }
    }
}
