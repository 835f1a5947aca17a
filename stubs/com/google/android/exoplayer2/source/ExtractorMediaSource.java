// Replacement for ExoPlayer 2 (not served here): a media file or stream at a URI, read through a
// data source factory.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;

public class ExtractorMediaSource implements MediaSource {
    private final DefaultDataSourceFactory mDataSourceFactory;
    private final Uri mUri;

    private ExtractorMediaSource(DefaultDataSourceFactory dataSourceFactory, Uri uri) {
        mDataSourceFactory = dataSourceFactory;
        mUri = uri;
    }

    /**
     * The MediaPlayer reads and demuxes the URI itself, whereas ExoPlayer's source parses it with
     * its own extractors.
     */
    @Override
    public void open(MediaPlayer player) throws IOException {
        mDataSourceFactory.open(player, mUri);
    }

    @Override
    public String toString() {
        return mUri.toString();
    }

    public static class Factory {
        private final DefaultDataSourceFactory mDataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            mDataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(mDataSourceFactory, uri);
        }
    }
}
