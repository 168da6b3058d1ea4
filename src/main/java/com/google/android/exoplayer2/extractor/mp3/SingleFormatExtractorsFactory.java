package com.google.android.exoplayer2.extractor.mp3;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnChildLaidOutListener;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.io.IOException;
import java.util.List;
import java.util.Map;

// One class serving several callback interfaces; the selector chooses the behaviour where it matters.
public final class SingleFormatExtractorsFactory implements ExtractorsFactory, TrackSelector.InvalidationListener, HlsExtractorFactory, OnChildLaidOutListener {
    /**
     * The selector is fixed at construction; the no-argument createExtractors reads it, and the
     * other callbacks ignore it.
     */
    public final int kind;

    /**
     * The selector is not range-checked. See createExtractors for what each value yields.
     */
    public SingleFormatExtractorsFactory(int kind) {
        this.kind = kind;
    }

    @Override // com.google.android.exoplayer2.source.hls.HlsExtractorFactory
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput input, PlayerId playerId) throws IOException {
        // Ignores the selector: every HLS chunk goes through the MediaParser-based extractor,
        // which the platform offers only from Android 11.
        return MediaParserHlsMediaChunkExtractor.FACTORY.createExtractor(uri, format, list, timestampAdjuster, map, input, playerId);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Selector 0 gives MP3, 1 gives Ogg, and any other value, including negatives, falls
        // through to TS.
        switch (this.kind) {
            case 0:
                // Each call builds new extractor instances, so no extractor is shared between two
                // sources.
                return Mp3Extractor.FACTORY.createExtractors();
            case 1:
                return OggExtractor.FACTORY.createExtractors();
            default:
                // TS is the fallback for every unknown selector, so a mistyped value still yields
                // an extractor rather than an error.
                return TsExtractor.FACTORY.createExtractors();
        }
    }

    @Override // androidx.leanback.widget.OnChildLaidOutListener
    public void onChildLaidOut(ViewGroup viewGroup, View view, int position, long id) {
        // Nothing to do once a child is laid out.
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        // Nothing to redo: the selections are only read once.
    }

    /**
     * Every source gets the one format the selector picks, whatever its URI says.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and response headers are ignored here, and this factory itself is passed on, so
        // the result depends on the selector as in the no-argument createExtractors.
        return createExtractors();
    }
}
