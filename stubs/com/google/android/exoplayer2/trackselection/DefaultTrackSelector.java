// Replacement for ExoPlayer 2 (not served here): the framework MediaPlayer selects its own tracks,
// so this holds nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
