/*
 * Builds the player's video renderers: the project's ExoCodecVideoRenderer is always added, then,
 * unless extension renderers are off, VP9, AV1 and FFmpeg video renderers are loaded by reflection
 * when their classes exist and placed before or after it by extension mode. It also switches off
 * asynchronous codec queueing on this factory at every build. A missing extension is skipped; one
 * that is present but fails to construct stops the build with a RuntimeException.
 */
package com.selrevik.video.util.video;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class ExoRenderersFactory extends DefaultRenderersFactory {

    private static final String TAG = "ExoRenderersFactory";

    public ExoRenderersFactory(Context context) {
        super(context);
    }

    /**
     * out may already hold renderers, so the insertion point for extensions is worked out from its
     * size.
     */
    @Override
    public void buildVideoRenderers(
            Context context,
            @ExtensionRendererMode int extensionRendererMode,
            MediaCodecSelector mediaCodecSelector,
            boolean enableDecoderFallback,
            Handler eventHandler,
            VideoRendererEventListener eventListener,
            long allowedVideoJoiningTimeMs,
            ArrayList<Renderer> out) {
        // Note the argument order: joining time comes before the decoder fallback flag.
        ExoCodecVideoRenderer videoRenderer = new ExoCodecVideoRenderer(
                context,
                mediaCodecSelector,
                allowedVideoJoiningTimeMs,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
        );
        // Both calls set options kept on this factory; the renderer above receives none of them
        // through its constructor, and they are repeated on every build.
        forceDisableMediaCodecAsynchronousQueueing();
        experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(false);
        out.add(videoRenderer);

        // With extensions off, only the codec renderer is added.
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_OFF) {
            return;
        }
        // Example with out holding only the codec renderer: size is 1, so in PREFER mode the index
        // drops to 0 and VP9, AV1 and FFmpeg land at 0, 1 and 2, pushing the codec renderer to
        // last; in any other mode they go after it.
        int extensionRendererIndex = out.size();
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) {
            extensionRendererIndex--;
        }

        try {
            // Looked up by name at run time so the app works without the extension; the
            // constructor must take (long, Handler, VideoRendererEventListener, int).
            Class<?> clazz =
                    Class.forName("com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer");
            Constructor<?> constructor =
                    clazz.getConstructor(
                            Long.TYPE, Handler.class, VideoRendererEventListener.class, Integer.TYPE);
            Renderer renderer =
                    (Renderer)
                            constructor.newInstance(
                                    allowedVideoJoiningTimeMs,
                                    eventHandler,
                                    eventListener,
                                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            // The post-increment keeps VP9, AV1 and FFmpeg in that order in adjacent slots.
            out.add(extensionRendererIndex++, renderer);
            Log.i(TAG, "Loaded LibvpxVideoRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException("Error instantiating VP9 extension", e);
        }

        try {
            Class<?> clazz =
                    Class.forName("com.google.android.exoplayer2.ext.av1.Libgav1VideoRenderer");
            Constructor<?> constructor =
                    clazz.getConstructor(
                            Long.TYPE, Handler.class, VideoRendererEventListener.class, Integer.TYPE);
            Renderer renderer =
                    (Renderer)
                            constructor.newInstance(
                                    allowedVideoJoiningTimeMs,
                                    eventHandler,
                                    eventListener,
                                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            out.add(extensionRendererIndex++, renderer);
            Log.i(TAG, "Loaded Libgav1VideoRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException("Error instantiating AV1 extension", e);
        }

        try {
            Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.ffmpeg.FfmpegVideoRenderer");
            Constructor<?> constructor =
                    clazz.getConstructor(
                            Long.TYPE, Handler.class, VideoRendererEventListener.class, Integer.TYPE);
            Renderer renderer =
                    (Renderer)
                            constructor.newInstance(
                                    allowedVideoJoiningTimeMs,
                                    eventHandler,
                                    eventListener,
                                    MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            // No increment here, since no renderer is added after FFmpeg.
            out.add(extensionRendererIndex, renderer);
            Log.i(TAG, "Loaded FfmpegVideoRenderer.");
        } catch (ClassNotFoundException e) {
            // Expected if the app was built without the extension.
        } catch (Exception e) {
            // The extension is present, but instantiation failed.
            throw new RuntimeException("Error instantiating FFmpeg extension", e);
        }

    }

}
