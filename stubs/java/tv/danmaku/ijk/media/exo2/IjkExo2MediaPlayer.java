// Stand-in for GSYVideoPlayer's gsyVideoPlayer-exo2 module (tv.danmaku.ijk.media.exo2), which is not served.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * IMediaPlayer on top of the served ExoPlayer: every call is handed to the ExoPlayer built in
 * prepareAsyncInternal, and its state changes are turned into the IMediaPlayer events.
 */
public class IjkExo2MediaPlayer extends AbstractMediaPlayer implements Player.Listener, AnalyticsListener {

    protected Context mAppContext;
    protected ExoPlayer mInternalPlayer;
    protected DefaultRenderersFactory mRendererFactory;
    protected MediaSource mMediaSource;
    protected DefaultTrackSelector mTrackSelector;
    protected LoadControl mLoadControl;
    protected String mDataSource;
    protected Surface mSurface;
    protected Map<String, String> mHeaders;
    protected PlaybackParameters mSpeedPlaybackParameters;
    protected int mVideoWidth;
    protected int mVideoHeight;
    protected boolean isLooping;
    protected boolean isPreparing = true;
    protected boolean isBuffering = false;
    /**
     * This stub has no setPreview, so isPreview always stays false here and the media source is
     * always asked for without preview; GSYVideoPlayer's IjkExo2MediaPlayer sets this flag through
     * setPreview.
     */
    protected boolean isPreview = false;
    protected boolean isCache = false;
    protected File mCacheDir;
    protected String mOverrideExtension;
    private float mVolume = 1f;

    public IjkExo2MediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        mHeaders = headers;
        mDataSource = uri.toString();
        mMediaSource = ExoSourceManager.newInstance(context, headers)
                .getMediaSource(mDataSource, isPreview, isCache, isLooping, mCacheDir, mOverrideExtension);
    }

    @Override
    public void setDataSource(String path) {
        setDataSource(mAppContext, Uri.parse(path), null);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mInternalPlayer != null) {
            throw new IllegalStateException("can't prepare a prepared player");
        }
        isPreparing = true;
        prepareAsyncInternal();
    }

    /**
     * Builds the ExoPlayer on the calling thread's looper and starts preparing the media source.
     */
    protected void prepareAsyncInternal() {
        if (mTrackSelector == null) {
            mTrackSelector = new DefaultTrackSelector(mAppContext);
        }
        if (mRendererFactory == null) {
            mRendererFactory = new DefaultRenderersFactory(mAppContext);
        }
        ExoPlayer.Builder builder = new ExoPlayer.Builder(mAppContext, mRendererFactory)
                .setLooper(Looper.myLooper())
                .setTrackSelector(mTrackSelector);
        if (mLoadControl != null) {
            builder.setLoadControl(mLoadControl);
        }
        mInternalPlayer = builder.build();
        mInternalPlayer.addListener(this);
        mInternalPlayer.addAnalyticsListener(this);
        if (mSpeedPlaybackParameters != null) {
            mInternalPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }
        if (isLooping) {
            mInternalPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
        if (mSurface != null) {
            mInternalPlayer.setVideoSurface(mSurface);
        }
        mInternalPlayer.setVolume(mVolume);
        mInternalPlayer.setMediaSource(mMediaSource);
        mInternalPlayer.prepare();
        mInternalPlayer.setPlayWhenReady(false);
    }

    @Override
    public void start() throws IllegalStateException {
        if (mInternalPlayer != null) mInternalPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stop() throws IllegalStateException {
        if (mInternalPlayer != null) mInternalPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mInternalPlayer != null) mInternalPlayer.setPlayWhenReady(false);
    }

    @Override
    public void release() {
        if (mInternalPlayer != null) {
            mInternalPlayer.removeListener(this);
            mInternalPlayer.removeAnalyticsListener(this);
            mInternalPlayer.release();
            mInternalPlayer = null;
        }
        mSurface = null;
        mDataSource = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public void reset() {
        release();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mInternalPlayer != null) mInternalPlayer.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return mInternalPlayer == null ? 0 : mInternalPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mInternalPlayer == null) return 0;
        long duration = mInternalPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public boolean isPlaying() {
        if (mInternalPlayer == null) return false;
        int state = mInternalPlayer.getPlaybackState();
        return (state == Player.STATE_READY || state == Player.STATE_BUFFERING) && mInternalPlayer.getPlayWhenReady();
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mInternalPlayer != null) {
            mInternalPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mVolume = (leftVolume + rightVolume) / 2;
        if (mInternalPlayer != null) mInternalPlayer.setVolume(mVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        isLooping = looping;
        if (mInternalPlayer != null) {
            mInternalPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    @Override
    public void setSpeed(float speed) {
        setSpeed(speed, 1f);
    }

    public void setSpeed(float speed, float pitch) {
        mSpeedPlaybackParameters = new PlaybackParameters(speed, pitch);
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }
    }

    @Override
    public float getSpeed() {
        return mInternalPlayer == null ? 1f : mInternalPlayer.getPlaybackParameters().speed;
    }

    @Override
    public int getBufferedPercentage() {
        return mInternalPlayer == null ? 0 : mInternalPlayer.getBufferedPercentage();
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setCacheDir(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public void setOverrideExtension(String overrideExtension) {
        mOverrideExtension = overrideExtension;
    }

    public ExoPlayer getInternalPlayer() {
        return mInternalPlayer;
    }

    // ---- ExoPlayer events turned into IMediaPlayer events

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if (!isPreparing && !isBuffering) {
                    isBuffering = true;
                    notifyOnInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
                }
                break;
            case Player.STATE_READY:
                if (isPreparing) {
                    isPreparing = false;
                    notifyOnPrepared();
                } else if (isBuffering) {
                    isBuffering = false;
                    notifyOnInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
                }
                break;
            case Player.STATE_ENDED:
                isBuffering = false;
                notifyOnCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        notifyOnError(MEDIA_ERROR_UNKNOWN, error.errorCode);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        mVideoWidth = videoSize.width;
        mVideoHeight = videoSize.height;
        notifyOnVideoSizeChanged(videoSize.width, videoSize.height, 1, 1);
    }

    @Override
    public void onRenderedFirstFrame() {
        notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            notifyOnSeekComplete();
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        notifyOnBufferingUpdate(getBufferedPercentage());
    }
}
