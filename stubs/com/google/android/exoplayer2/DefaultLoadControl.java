// Replacement for ExoPlayer 2 (not served here): the framework MediaPlayer buffers by itself, so
// this holds nothing.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
