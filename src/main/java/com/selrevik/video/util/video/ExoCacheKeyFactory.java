package com.selrevik.video.util.video;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

/**
 * Cache keys for the play and download caches: the DataSpec's own key when set, else the "uk"
 * query parameter (the same media key the player uses), else the whole uri.
 */
public final class ExoCacheKeyFactory implements CacheKeyFactory {

    private static final ExoCacheKeyFactory INSTANCE = new ExoCacheKeyFactory();

    public static ExoCacheKeyFactory get() {
        return INSTANCE;
    }

    private ExoCacheKeyFactory() {
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        if (dataSpec.key != null) {
            return dataSpec.key;
        }
        Uri uri = dataSpec.uri;
        // getQueryParameter throws on an opaque uri such as mailto:x, so those fall back to the
        // full uri.
        String uk = uri.isOpaque() ? null : uri.getQueryParameter("uk");
        // An empty uk counts as missing.
        return TextUtils.isEmpty(uk) ? uri.toString() : uk;
    }
}
