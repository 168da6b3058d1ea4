/*
 * A MediaCodecVideoRenderer subclass with no behaviour of its own: its one constructor passes
 * every argument through unchanged. Decoding, joining, decoder fallback and dropped-frame
 * reporting therefore all follow the library renderer.
 */
package com.selrevik.video.util.video;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * The MediaCodec video renderer the renderers factory puts first in its list.
 */
public class ExoCodecVideoRenderer extends MediaCodecVideoRenderer {

    /**
     * allowedJoiningTimeMs is how long the renderer may keep trying to render a frame while
     * joining playback; maxDroppedFramesToNotify is how many dropped frames are counted before the
     * listener is told.
     */
    public ExoCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector,
                                 long allowedJoiningTimeMs, boolean enableDecoderFallback,
                                 @Nullable Handler eventHandler,
                                 @Nullable VideoRendererEventListener eventListener,
                                 int maxDroppedFramesToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler,
                eventListener, maxDroppedFramesToNotify);
    }
}
