/*
 * Base for player event loggers: joins AnalyticsEventLogger with the player, metadata, audio
 * renderer, video renderer and media source listener interfaces, and gives nearly every callback
 * an empty body so a subclass overrides only the events it records. A few callbacks are final and
 * hand off to the Player.Listener default, so subclasses cannot change them; the EventTime form of
 * onTracksChanged is the one that passes on to AnalyticsEventLogger. Many events come in several
 * overloads, each a separate method, so overriding one leaves the others empty.
 * ExoEventLoggerFactory builds instances from a track selector.
 */
package com.selrevik.video.util.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

public abstract class ExoEventLogger extends AnalyticsEventLogger implements Player.Listener, MetadataOutput, AudioRendererEventListener, VideoRendererEventListener, MediaSourceEventListener {

    /**
     * The track selector is handed straight to AnalyticsEventLogger; this class holds no state of
     * its own.
     */
    public ExoEventLogger(MappingTrackSelector trackSelector) {
        super(trackSelector);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // do nothing
    }

    /**
     * Two overloads: this one gets only the exception, the next also the EventTime. A subclass
     * that wants both paths must override both.
     */
    @Override
    public void onAudioCodecError(Exception e) {
        // do nothing
    }

    @Override
    public void onAudioCodecError(AnalyticsListener.EventTime eventTime, Exception audioCodecError) {
        // do nothing
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // do nothing
    }

    @Override
    public void onAudioDecoderInitialized(AnalyticsListener.EventTime time, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // do nothing
    }

    @Override
    public void onAudioDecoderReleased(String decoderName) {
        // do nothing
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        // do nothing
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        // do nothing
    }

    /**
     * Three onAudioInputFormatChanged overloads differ by arguments; decoderReuseEvaluation here
     * may be null, so an override must allow for it.
     */
    @Override
    public void onAudioInputFormatChanged(Format inputFormat, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // do nothing
    }

    @Override
    public void onAudioInputFormatChanged(AnalyticsListener.EventTime time, Format inputTrackFormat) {
        // do nothing
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        // do nothing
    }

    /**
     * The EventTime overloads such as this one override analytics callbacks inherited through
     * AnalyticsEventLogger; the plain forms come from the renderer listener.
     */
    @Override
    public void onAudioPositionAdvancing(AnalyticsListener.EventTime time, long playoutStartSystemTimeMs) {
        // do nothing
    }

    @Override
    public void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {
        // do nothing
    }

    @Override
    public void onAudioSessionIdChanged(int sessionId) {
        // do nothing
    }

    @Override
    public void onAudioSinkError(Exception audioSinkError) {
        // do nothing
    }

    @Override
    public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {

    }

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // do nothing
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {

    }

    /**
     * Final: subclasses cannot take over the CueGroup callback, only the deprecated List<Cue> form
     * below, which stays empty.
     */
    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Deprecated
    @Override
    public void onCues(List<Cue> cues) {
        // do nothing
    }

    // ExoPlayer 2.19's AnalyticsListener has no decoder or seek-processed callbacks: the methods
    // below are plain no-ops.
    public void onDecoderDisabled(AnalyticsListener.EventTime eventTime, int trackType, @NonNull DecoderCounters decoderCounters) {
        // do nothing
    }

    public void onDecoderEnabled(AnalyticsListener.EventTime eventTime, int trackType, @NonNull DecoderCounters decoderCounters) {
        // do nothing
    }

    public void onDecoderInitialized(AnalyticsListener.EventTime eventTime, int trackType, @NonNull String decoderName, long initializationDurationMs) {
        // do nothing
    }

    public void onDecoderInputFormatChanged(AnalyticsListener.EventTime eventTime, int trackType, @NonNull Format format) {
        // do nothing
    }

    /**
     * Final, so device changes are never seen by subclasses through this callback.
     */
    @Override
    public final void onDeviceInfoChanged(@NonNull DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        // do nothing
    }

    /**
     * In the media source callbacks mediaPeriodId may be null, so any override must handle events
     * not tied to a media period.
     */
    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull MediaLoadData mediaLoadData) {
        // do nothing
    }

    @Override
    public void onDrmSessionAcquired(@NonNull AnalyticsListener.EventTime eventTime) {
        // do nothing
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // do nothing
    }

    /**
     * Two onEvents overloads take analytics Events and Player Events; both are empty, so no
     * batched event work happens here.
     */
    @Override
    public void onEvents(@NonNull Player player, @NonNull AnalyticsListener.Events events) {
        // mute
    }

    @Override
    public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
        // do nothing
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // do nothing
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // do nothing
    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        // do nothing
    }

    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        // do nothing
    }

    /**
     * Both error and wasCanceled are ignored, so load failures are reported only if a subclass
     * overrides this.
     */
    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {
        // do nothing
    }

    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData) {
        // do nothing
    }

    /**
     * The EventTime form and the deprecated plain form are both empty, as is onIsLoadingChanged
     * above.
     */
    @Override
    public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {
        // do nothing
    }

    @Deprecated
    @Override
    public void onLoadingChanged(boolean isLoading) {
        // do nothing
    }

    /**
     * Final, delegating to the Player.Listener default.
     */
    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        // do nothing
    }

    @Override
    public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
        // do nothing
    }

    @Override
    public void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, @NonNull MediaMetadata mediaMetadata) {
        // do nothing
    }

    @Override
    public void onMetadata(@NonNull Metadata metadata) {
        // do nothing
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
        // do nothing
    }

    @Override
    public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackStateChanged(int state) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        // do nothing
    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onPlayerError(AnalyticsListener.EventTime eventTime, @NonNull PlaybackException error) {
        // do nothing
    }

    /**
     * The error is null when a previous error is cleared, so an override must handle null.
     */
    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        // do nothing
    }

    @Override
    public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
        // do nothing
    }

    @Override
    public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
        // do nothing
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // do nothing
    }

    /**
     * Final, delegating to the Player.Listener default.
     */
    @Override
    public final void onPlaylistMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    /**
     * Three onPositionDiscontinuity overloads: EventTime with reason, old and new positions with
     * reason, and reason alone.
     */
    @Override
    public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
        // do nothing
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // do nothing
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // do nothing
    }

    @Override
    public void onRenderedFirstFrame() {
        // do nothing
    }

    /**
     * This overload also gets the output and render time; the no-argument form above is separate.
     */
    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {
        // do nothing
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // do nothing
    }

    /**
     * The seek increment callbacks are both final.
     */
    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    public void onSeekProcessed(AnalyticsListener.EventTime eventTime) {
        // do nothing
    }

    public void onSeekProcessed() {
        // do nothing
    }

    @Override
    public void onSeekStarted(AnalyticsListener.EventTime eventTime) {
        // do nothing
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        // do nothing
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        // do nothing
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        // do nothing
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        // do nothing
    }

    /**
     * Final, so parameter changes are handled only by the Player.Listener default.
     */
    @Override
    public final void onTrackSelectionParametersChanged(@NonNull TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    /**
     * Subclasses overriding this should call super so AnalyticsEventLogger still gets track
     * changes.
     */
    @Override
    public void onTracksChanged(AnalyticsListener.EventTime eventTime, @NonNull Tracks trackGroups) {
        super.onTracksChanged(eventTime, trackGroups);
    }

    /**
     * Not final, unlike the other Player.Listener delegations here, so subclasses may replace it.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, @NonNull MediaLoadData mediaLoadData) {
        // do nothing
    }

    @Override
    public void onVideoCodecError(Exception videoCodecError) {

    }

    /**
     * The EventTime twin of the plain onVideoCodecError above; both ignore the error.
     */
    @Override
    public void onVideoCodecError(AnalyticsListener.EventTime eventTime, @NonNull Exception videoCodecError) {
        // do nothing
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // do nothing
    }

    @Override
    public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // do nothing
    }

    @Override
    public void onVideoDecoderReleased(String decoderName) {
        // do nothing
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
        // do nothing
    }

    @Override
    public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime time, long totalProcessingOffsetUs, int frameCount) {
        // do nothing
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        // do nothing
    }

    @Override
    public void onVideoInputFormatChanged(Format inputFormat, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // do nothing
    }

    @Override
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime time, @NonNull Format format) {

    }

    /**
     * Width, height, rotation and pixel ratio arrive as separate arguments here and as one
     * VideoSize below.
     */
    @Override
    public void onVideoSizeChanged(AnalyticsListener.EventTime time, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // do nothing
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // do nothing
    }

    @Override
    public void onVolumeChanged(float volume) {

    }

}
