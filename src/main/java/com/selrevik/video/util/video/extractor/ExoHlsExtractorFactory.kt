package com.selrevik.video.util.video.extractor

import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory

/**
 * Extractor factory for HLS segments; TS streams whose key frames are not marked as IDR are still
 * seekable.
 */
object ExoHlsExtractorFactory {
    /**
     * The true flag exposes CEA-608 captions even when the playlist declares none.
     */
    @JvmField
    val EXO_EXTRACTOR: HlsExtractorFactory = DefaultHlsExtractorFactory(
        DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES,
        true
    )
}
