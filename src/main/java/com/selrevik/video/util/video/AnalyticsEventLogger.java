/*
 * Shared base for player analytics listeners. The constructor keeps an optional track selector for
 * subclasses and records a start time on the elapsed-realtime clock. onTracksChanged writes one
 * debug line that lists the format of each selected track. TIME_FORMAT gives subclasses a fixed,
 * locale-independent way to print seconds.
 */
package com.selrevik.video.util.video;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.tencent.mars.xlog.Log;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Base of the player loggers: keeps the start time for session times and logs the selected tracks
 * whenever they change.
 */
public abstract class AnalyticsEventLogger implements AnalyticsListener {
    private static final String TAG = "AnalyticsEventLogger";

    /**
     * Formats seconds with two decimals, for example 1.50.
     */
    public static final NumberFormat TIME_FORMAT;

    static {
        // Locale.US keeps the decimal separator a dot on every device, and with grouping off
        // 1234.5 prints as 1234.50 rather than 1,234.50.
        TIME_FORMAT = NumberFormat.getInstance(Locale.US);
        TIME_FORMAT.setMinimumFractionDigits(2);
        TIME_FORMAT.setMaximumFractionDigits(2);
        TIME_FORMAT.setGroupingUsed(false);
    }

    @Nullable
    protected final MappingTrackSelector trackSelector;
    protected final long startTimeMs;

    public AnalyticsEventLogger(@Nullable MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        // elapsedRealtime counts from boot and includes deep sleep, so time spent asleep still
        // counts toward session times.
        this.startTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void onTracksChanged(@NonNull EventTime eventTime, @NonNull Tracks tracks) {
        StringBuilder builder = new StringBuilder("tracks [");
        for (Tracks.Group group : tracks.getGroups()) {
            for (int i = 0; i < group.length; i++) {
                // Unselected tracks are skipped, so a group with no selected track adds nothing;
                // with no selections at all the line reads "tracks [ ]".
                if (!group.isTrackSelected(i)) continue;
                Format format = group.getTrackFormat(i);
                builder.append(' ').append(Format.toLogString(format));
            }
        }
        builder.append(" ]");
        Log.d(TAG, builder.toString());
    }
}
