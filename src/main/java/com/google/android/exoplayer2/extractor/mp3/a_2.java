package com.google.android.exoplayer2.extractor.mp3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.core.state.h_2;
import androidx.leanback.widget.OnChildLaidOutListener;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.b;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.selrevik.video.tv.page.FilterActivity;

import persistence.CursorMapper;
import json.JsonParsers;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

// One class serving several callback interfaces; the selector chooses the behaviour where it matters.
public final class a_2 implements ExtractorsFactory, CursorMapper.Converter, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, TrackSelector.InvalidationListener, HlsExtractorFactory, JsonParsers.Callback, OnChildLaidOutListener {
    /**
     * The selector is fixed at construction; apply and the no-argument createExtractors read it,
     * and the other callbacks ignore it.
     */
    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    @Override // persistence.CursorMapper.Converter
    public Object apply(Object obj) {
        // Selector 0 expects a SQLiteDatabase and selector 1 or above a Cursor; passing the other
        // type fails with ClassCastException.
        switch (this.a) {
            case 0:
                // The join with events keeps only contexts that have at least one event, and
                // distinct drops duplicates when a context has several events.
                return (List) CursorMapper.mapCursor(((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new h_2(1));
            default:
                Cursor cursor = (Cursor) obj;
                // Only the first row's first column is read; an empty cursor gives null rather
                // than zero.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return null;
        }
    }

    @Override // json.JsonParsers.Callback
    public Object parse(JsonReader jsonReader) {
        return JsonParsers.parseElement(jsonReader);
    }

    @Override // com.google.android.exoplayer2.source.hls.HlsExtractorFactory
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput input, PlayerId playerId) {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, input, playerId);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Selector 0 gives MP3, 1 gives Ogg, and any other value, including negatives, falls
        // through to TS.
        switch (this.a) {
            case 0:
                return Mp3Extractor.a();
            case 1:
                return OggExtractor.a();
            default:
                return TsExtractor.a();
        }
    }

    @Override // com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.a();
    }

    @Override // androidx.leanback.widget.OnChildLaidOutListener
    public void onChildLaidOut(ViewGroup viewGroup, View view, int position, long id) {
        // The value is read but not used, so this callback has no visible effect.
        int index = FilterActivity.ZERO_INDEX;
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.d();
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and response headers are ignored here, and this factory itself is passed on, so
        // the result depends on the selector as in the no-argument createExtractors.
        return b.a(this, uri, map);
    }
}
