// Stand-in for GSYVideoPlayer's gsyVideoPlayer-exo2 module (tv.danmaku.ijk.media.exo2), which is not served.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.Map;

/**
 * Builds the ExoPlayer media source for a url. An app-wide intercept listener, when set, builds
 * every source; otherwise the type is inferred from the url and read over plain HTTP.
 */
public class ExoSourceManager {

    private static ExoMediaSourceInterceptListener sExoMediaSourceInterceptListener;

    private final Context mAppContext;
    private final Map<String, String> mMapHeadData;

    private ExoSourceManager(Context context, Map<String, String> mapHeadData) {
        mAppContext = context.getApplicationContext();
        mMapHeadData = mapHeadData;
    }

    public static ExoSourceManager newInstance(Context context, Map<String, String> mapHeadData) {
        return new ExoSourceManager(context, mapHeadData);
    }

    public static void setExoMediaSourceInterceptListener(ExoMediaSourceInterceptListener listener) {
        sExoMediaSourceInterceptListener = listener;
    }

    public MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping,
                                      File cacheDir, String overrideExtension) {
        if (sExoMediaSourceInterceptListener != null) {
            MediaSource source = sExoMediaSourceInterceptListener.getMediaSource(dataSource, preview, cacheEnable,
                    isLooping, cacheDir);
            if (source != null) {
                return source;
            }
        }
        // From here on, preview, cacheEnable, isLooping and cacheDir are ignored, while
        // GSYVideoPlayer can read through an on-disk cache in cacheDir and loop the source when
        // isLooping is set.
        Uri uri = Uri.parse(dataSource);
        MediaItem item = MediaItem.fromUri(uri);
        DataSource.Factory factory = new DefaultDataSource.Factory(mAppContext, httpFactory());
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(factory), factory)
                        .createMediaSource(item);
            case C.CONTENT_TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(factory), factory)
                        .createMediaSource(item);
            case C.CONTENT_TYPE_HLS:
                return new HlsMediaSource.Factory(factory).setAllowChunklessPreparation(true).createMediaSource(item);
            default:
                return new ProgressiveMediaSource.Factory(factory).createMediaSource(item);
        }
    }

    private DataSource.Factory httpFactory() {
        if (sExoMediaSourceInterceptListener != null) {
            DataSource.Factory f = sExoMediaSourceInterceptListener.getHttpDataSourceFactory(
                    Util.getUserAgent(mAppContext, "ExoSourceManager"), null, 8000, 8000, mMapHeadData, true);
            if (f != null) {
                return f;
            }
        }
        DefaultHttpDataSource.Factory f = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(mAppContext, "ExoSourceManager"))
                .setAllowCrossProtocolRedirects(true);
        if (mMapHeadData != null && !mMapHeadData.isEmpty()) {
            f.setDefaultRequestProperties(mMapHeadData);
        }
        return f;
    }
}
