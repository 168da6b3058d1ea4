/*
 * Keeps process-wide ExoPlayer caching parts as lazily built statics: a download cache spread over
 * one or more root directories, a size-capped play cache under the app files directory, the shared
 * database provider, and data source factories that read through those caches. Built objects are
 * kept, so setters for directories, the HTTP factory and the database provider must run before the
 * matching getter first builds its object; release drops only the download cache and its read-only
 * factory. Cache keys for lookup, removal and completeness checks all come from
 * ExoCacheKeyFactory, the same factory the data sources use.
 */
package com.selrevik.video.util.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.selrevik.framework.util.FeedbackFiles;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;

public class ExoComponentProvider {

    /**
     * Subdirectory added under each download root; getDownloadCache and
     * setCurrentDownloadDirectory both append it, so compareDownloadDirectories compares paths
     * built the same way.
     */
    public static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    private static final String LIVE_CONTENT_DIRECTORY = "live-cache";
    /**
     * 1 GiB (1024 * 1024 * 1024 bytes); the starting value of playCacheSize.
     */
    private static final long DEFAULT_PLAY_MAX_SIZE = 1024 * 1024 * 1024L;
    /**
     * 200 GiB: 200 * 1024 * 1024 is 209,715,200 and still fits in an int, and the last factor
     * 1024L makes the product a long, so the value does not overflow.
     */
    private static final long DEFAULT_DOWNLOAD_MAX_SIZE = 200 * 1024 * 1024 * 1024L;

    /**
     * Built lazily under the class lock; each stays null when its folder was locked at the last
     * attempt, so a later getter call tries again.
     */
    private static Cache downloadCache;
    private static Cache playCache;
    private static DatabaseProvider databaseProvider;
    private static File playCacheDirectory;

    /**
     * Set only by setCurrentDownloadDirectory and already ends in the downloads subdirectory.
     */
    private static File currentDownloadDirectory;
    /**
     * Roots of the download cache; if empty on the first getDownloadCache, one default root is
     * added there.
     */
    private static List<File> downloadDirectories = new ArrayList<>();

    private static DataSource.Factory readOnlyDataSourceFactory;
    private static DataSource.Factory dataSourceFactory;
    /**
     * Package-visible; must be set before getDataSourceFactoryCache first builds its factory,
     * which copies it in.
     */
    static HttpDataSource.Factory httpDataSourceFactory;
    private static ExoEventLoggerFactory sLoggerFactory;

    public static int compareByCurrentDirectory(Pair first, Pair second) {
        return compareDownloadDirectories(first, second);
    }

    public static ExoEventLogger createEventLogger(MappingTrackSelector trackSelector) {
        return createDefaultEventLogger(trackSelector);
    }

    /**
     * Uses the same ExoCacheKeyFactory as the cache data sources, so removal and completeness
     * checks look up the keys those sources wrote.
     */
    public static String buildCacheKey(String url) {
        Uri uri = Uri.parse(url);
        DataSpec dataSpec = new DataSpec(uri);
        return ExoCacheKeyFactory.get().buildCacheKey(dataSpec);
    }

    /**
     * With no write sink, reads never add data to the cache; FLAG_IGNORE_CACHE_ON_ERROR bypasses
     * the cache after a cache error. With a null upstream, as getReadOnlyDataSourceFactory passes,
     * only data already cached can be read.
     */
    public static CacheDataSource.Factory buildReadOnlyCacheDataSource(DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setCacheKeyFactory(ExoCacheKeyFactory.get())
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    public static void clearDownloadCache(Context context, String url) {
        try {
            Cache downloadCache = getDownloadCache(context);
            if (downloadCache == null) {
                return;
            }
            // A null or empty url clears every key in the download cache; otherwise only the spans
            // for that one URL go.
            if (!TextUtils.isEmpty(url)) {
                removeCache(downloadCache, url);
            } else {
                Set<String> keys = downloadCache.getKeys();
                for (String key : keys) {
                    removeCache(downloadCache, key);
                }
            }
        } catch (Exception e) {
            // Any failure, including one while building the cache, is printed and swallowed, so
            // callers get no signal.
            e.printStackTrace();
        }
    }

    /**
     * Releasing frees the folder lock; the next getDownloadCache or getReadOnlyDataSourceFactory
     * call creates a new cache and factory.
     */
    public static synchronized void release() {
        // The nulling follows the release call, so if release throws the old references stay set.
        // The play cache, its data source factory and the database provider are left untouched.
        if (downloadCache != null) {
            try {
                downloadCache.release();
                downloadCache = null;
                readOnlyDataSourceFactory = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearPlayCache(@NonNull Context context, @Nullable String url) {
        try {
            Cache cache = ExoComponentProvider.getPlayCache(context);
            if (cache == null) {
                return;
            }
            // Same rule as clearDownloadCache: a null or empty url empties the whole play cache.
            if (!TextUtils.isEmpty(url)) {
                removeCache(cache, url);
            } else {
                Set<String> keys = cache.getKeys();
                for (String key : keys) {
                    removeCache(cache, key);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "remove play cache failed : " + url);
        }
    }

    /**
     * 播放时获取数据源
     * 加载在线资源时，如果存在缓存，先从缓存读取
     */
    @Nullable
    public static DataSource.Factory getDataSourceFactoryCache(Context context) {
        // Lazy build without the class lock; if the play cache is unavailable the field stays null
        // and the next call tries again.
        if (dataSourceFactory == null) {
            Cache cache = getPlayCache(context);
            if (cache != null) {
                // Throws NullPointerException when setHttpDataSourceFactory was never called;
                // nothing is stored in that case.
                Objects.requireNonNull(httpDataSourceFactory);
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
                DefaultDataSourceFactory defaultFactory = new DefaultDataSourceFactory(context, bandwidthMeter,
                        httpDataSourceFactory);
                // No write sink is set, so the CacheDataSource default sink applies and network
                // data is written into the play cache, unlike the read-only factory.
                dataSourceFactory = new CacheDataSource.Factory()
                        .setCache(cache)
                        .setCacheKeyFactory(ExoCacheKeyFactory.get())
                        .setUpstreamDataSourceFactory(defaultFactory)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            }
        }
        return dataSourceFactory;
    }

    /**
     * setDatabaseProvider can replace this value later, but caches built before that keep the
     * provider they were given.
     */
    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }

        return databaseProvider;
    }

    @Nullable
    public static synchronized Cache getDownloadCache(Context context) {
        // The downloadCache == null check is what makes release plus a new call rebuild the cache
        // over the current directories.
        if (downloadCache == null) {
            if (downloadDirectories.isEmpty()) {
                // External app storage when available, else the internal files directory.
                File downloadDirectory = context.getExternalFilesDir(null);
                if (downloadDirectory == null) {
                    downloadDirectory = context.getFilesDir();
                }
                downloadDirectories.add(downloadDirectory);
            }
            List<File> cacheDirs = new ArrayList<>();
            // locked stays true only when every root's folder is locked. Example: with two roots
            // and only one locked, the result is false and the cache is built over both; with all
            // locked, null is returned.
            boolean locked = true;
            for (File directory : downloadDirectories) {
                File downDirectory = new File(directory, DOWNLOAD_CONTENT_DIRECTORY);
                cacheDirs.add(downDirectory);
                locked &= SimpleCache.isCacheFolderLocked(downDirectory);
            }
            if (!locked) {
                // The evictor is passed as a supplier, so each call of the lambda makes a new
                // evictor with the 200 GiB cap.
                downloadCache = new CascadeCache(cacheDirs, () -> new SafeLeastRecentlyUsedCacheEvictor(DEFAULT_DOWNLOAD_MAX_SIZE),
                        getDatabaseProvider(context), ExoComponentProvider::compareDownloadDirectories);
            }
        }

        return downloadCache;
    }

    /**
     * Returns the live list, so a caller's edits change the roots used at the next cache build.
     */
    public static List<File> getDownloadDirectories() {
        return downloadDirectories;
    }

    public static boolean hadHttpDataSourceFactory() {
        return httpDataSourceFactory != null;
    }

    /**
     * Installing the default here makes hadSetLoggerFactory return true after the first call even
     * if setLoggerFactory never ran.
     */
    public static synchronized ExoEventLoggerFactory getLoggerFactory() {
        if (sLoggerFactory == null) {
            // default logger factory
            sLoggerFactory = ExoComponentProvider::createEventLogger;
        }
        return sLoggerFactory;
    }

    @Nullable
    public static synchronized Cache getPlayCache(Context context) {
        if (playCache == null) {
            File playCacheDirectory = getPlayCacheDirectory(context);
            // playCacheSize is read only here, when the play cache is first built; release never
            // clears playCache, so later changes do not reach an existing cache.
            File liveCacheDirectory = new File(playCacheDirectory, LIVE_CONTENT_DIRECTORY);
            if (!SimpleCache.isCacheFolderLocked(liveCacheDirectory)) {
                playCache = new SimpleCache(liveCacheDirectory,
                        new SafeLeastRecentlyUsedCacheEvictor(playCacheSize),
                        getDatabaseProvider(context));
            }
        }
        return playCache;
    }

    public static synchronized File getPlayCacheDirectory(Context context) {
        if (playCacheDirectory == null) {
            // getExternalFilesDir gives null when shared storage is unavailable. The chosen
            // directory is kept, so later calls return it even if storage comes back.
            playCacheDirectory = context.getExternalFilesDir(null);
            if (playCacheDirectory == null) {
                playCacheDirectory = context.getFilesDir();
            }
        }
        return playCacheDirectory;
    }

    @Nullable
    public static synchronized DataSource.Factory getReadOnlyDataSourceFactory(Context context) {
        if (readOnlyDataSourceFactory == null) {
            // The application context is taken because the cache and factory built here are held
            // in static fields.
            context = context.getApplicationContext();
            Cache downloadCache = getDownloadCache(context);
            if (downloadCache != null) {
                readOnlyDataSourceFactory = buildReadOnlyCacheDataSource(null, downloadCache);
            }
        }

        return readOnlyDataSourceFactory;
    }

    public static boolean hadSetLoggerFactory() {
        return sLoggerFactory != null;
    }

    // Orders the current download directory first
    private static int compareDownloadDirectories(
            Pair o1, Pair o2) {
        // Read once so both checks compare against the same value.
        File currentDirectory = currentDownloadDirectory;
        File o1Path = (File) o1.getFirst();
        boolean firstIsCurrent = FeedbackFiles
                .isSameFile(o1Path, currentDirectory);
        // Example with current /a/downloads: (/a/downloads, x) against (/b/downloads, y) gives -1,
        // the reverse order gives 1, and two entries neither of which is current give 0. If both
        // are current, the first check wins and -1 is returned.
        if (firstIsCurrent) {
            return -1;
        } else {
            File o2Path = (File) o2.getFirst();
            boolean secondIsCurrent = FeedbackFiles
                    .isSameFile(o2Path, currentDirectory);
            return secondIsCurrent ? 1 : 0;
        }
    }

    private static ExoEventLogger createDefaultEventLogger(MappingTrackSelector trackSelector) {
        return new DefaultPlayerEventLogger(trackSelector);
    }

    /**
     * Each span's removal failure is swallowed so the remaining spans are still removed.
     */
    private static void removeCache(Cache cache, String url) {
        String key = buildCacheKey(url);
        NavigableSet<CacheSpan> cacheSpans = cache.getCachedSpans(key);
        for (CacheSpan cacheSpan : cacheSpans) {
            try {
                cache.removeSpan(cacheSpan);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns true for a null or empty url, false for an empty key or no cached spans, else
     * whether the summed cached bytes reach the stored content length.
     */
    public static boolean resolveCacheState(Cache cache, String url) {
        if (!TextUtils.isEmpty(url)) {
            String key = buildCacheKey(url);
            if (!TextUtils.isEmpty(key)) {
                NavigableSet<CacheSpan> cachedSpans = cache.getCachedSpans(key);
                if (cachedSpans.size() == 0) {
                    return false;
                }
                ContentMetadata contentMetadata = cache.getContentMetadata(key);
                // Unknown length reads as -1, so any cached span makes the result true. Example:
                // length 1000 with spans of 600 and 400 gives 1000 >= 1000, true; only the 600
                // span gives false.
                long contentLength = contentMetadata.get(ContentMetadata.KEY_CONTENT_LENGTH, -1);
                long currentLength = 0;
                for (CacheSpan cacheSpan : cachedSpans) {
                    currentLength += cache.getCachedLength(key, cacheSpan.position, cacheSpan.length);
                }
                return currentLength >= contentLength;
            }
            return false;
        }
        return true;
    }

    public static void setCurrentDownloadDirectory(File currentDownloadDirectory) {
        ExoComponentProvider.currentDownloadDirectory = new File(currentDownloadDirectory, DOWNLOAD_CONTENT_DIRECTORY);
    }

    public static void setDatabaseProvider(DatabaseProvider databaseProvider) {
        ExoComponentProvider.databaseProvider = databaseProvider;
    }

    /**
     * An empty list throws IllegalArgumentException before anything changes; otherwise the roots
     * are replaced and the first becomes current. An already built download cache keeps its old
     * roots until release.
     */
    public static void setDownloadDirectory(List<File> directory) {
        if (directory.size() > 0) {
            downloadDirectories.clear();
            downloadDirectories.addAll(directory);
            setCurrentDownloadDirectory(directory.get(0));
            return;
        }
        throw new IllegalArgumentException();
    }

    public static void setHttpDataSourceFactory(HttpDataSource.Factory httpDataSourceFactory) {
        ExoComponentProvider.httpDataSourceFactory = httpDataSourceFactory;
    }

    public static void setLoggerFactory(ExoEventLoggerFactory factory) {
        sLoggerFactory = factory;
    }

    /**
     * Public and mutable, but read only when the play cache is first built.
     */
    public static long playCacheSize = DEFAULT_PLAY_MAX_SIZE;

    private static final String TAG = "ExoComponentProvider";
}
