// Replacement for ExoPlayer 2 (not served here): the framework MediaPlayer picks its own
// renderers, so this holds nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
