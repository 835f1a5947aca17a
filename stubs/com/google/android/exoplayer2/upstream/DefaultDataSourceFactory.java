// Replacement for ExoPlayer 2 (not served here): opens local files, content URIs and HTTP(S)
// streams in a MediaPlayer, sending the given user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

public class DefaultDataSourceFactory {
    private final Context mContext;
    private final String mUserAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        mContext = context.getApplicationContext();
        mUserAgent = userAgent;
    }

    public void open(MediaPlayer player, Uri uri) throws IOException {
        player.setDataSource(mContext, uri, Collections.singletonMap("User-Agent", mUserAgent));
    }
}
