// Replacement for ExoPlayer 2 (not served here): media that a player can be prepared with.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {
    /**
     * Sets this media as the data source of the player.
     */
    void open(MediaPlayer player) throws IOException;
}
