/*
 * Creates an ExoEventLogger from a given track selector.
 */
package com.selrevik.video.util.video;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public interface ExoEventLoggerFactory {

    ExoEventLogger createLogger(MappingTrackSelector trackSelector);

}
