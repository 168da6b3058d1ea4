// Stand-in for the ExoPlayer RTMP extension (com.google.android.exoplayer2.ext.rtmp), which is not served.
package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Data source factory for rtmp:// urls. The native librtmp of the extension is not served, so the
 * sources it makes fail to open with a "not supported" error, which the player reports as a
 * playback error.
 */
public final class RtmpDataSourceFactory implements DataSource.Factory {

    private final TransferListener listener;

    public RtmpDataSourceFactory() {
        this(null);
    }

    public RtmpDataSourceFactory(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        UnsupportedRtmpDataSource dataSource = new UnsupportedRtmpDataSource();
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }

    private static final class UnsupportedRtmpDataSource extends BaseDataSource {
        private Uri uri;

        UnsupportedRtmpDataSource() {
            super(true);
        }

        @Override
        public long open(DataSpec dataSpec) throws DataSourceException {
            uri = dataSpec.uri;
            transferInitializing(dataSpec);
            throw new DataSourceException(new UnsupportedOperationException("rtmp is not supported: " + uri),
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            return com.google.android.exoplayer2.C.RESULT_END_OF_INPUT;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() {
            uri = null;
        }
    }
}
