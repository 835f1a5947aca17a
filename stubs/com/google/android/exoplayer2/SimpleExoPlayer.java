// Replacement for ExoPlayer 2 (not served here): a player that hands playback to the framework's
// android.media.MediaPlayer and reports its progress as Player.STATE_* to the listeners.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private static final String TAG = "SimpleExoPlayer";
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPlayWhenReady;
    private int mPlaybackState = STATE_IDLE;
    // where playback starts once the media is prepared
    private long mStartPositionMs;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mStartPositionMs > 0) {
                mp.seekTo((int) mStartPositionMs);
            }
            setPlaybackState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> setPlaybackState(STATE_ENDED));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlaybackState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlaybackState(STATE_READY);
            }
            return false;
        });
        // Errors reach listeners only as STATE_IDLE; this stub's listener has no onPlayerError,
        // which ExoPlayer calls with the cause.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "Playback error " + what + "/" + extra + " for " + mediaSource);
            releaseMediaPlayer();
            setPlaybackState(STATE_IDLE);
            return true;
        });
        try {
            if (mSurfaceHolder != null) {
                mediaPlayer.setDisplay(mSurfaceHolder);
            }
            mediaSource.open(mediaPlayer);
            mediaPlayer.prepareAsync();
            setPlaybackState(STATE_BUFFERING);
        } catch (Exception e) {
            // as in ExoPlayer, a source that cannot be played leaves the player idle
            Log.e(TAG, "Cannot play " + mediaSource, e);
            releaseMediaPlayer();
            setPlaybackState(STATE_IDLE);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPlayWhenReady = playWhenReady;
        updatePlayback();
        notifyListeners();
    }

    public long getDuration() {
        long duration = mPrepared ? mMediaPlayer.getDuration() : -1;
        return duration < 0 ? TIME_UNSET : duration;
    }

    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : mStartPositionMs;
    }

    /**
     * The player holds a single media item, so this is always 0.
     */
    public int getCurrentWindowIndex() {
        return 0;
    }

    public void seekTo(long positionMs) {
        seekTo(0, positionMs);
    }

    /**
     * The window index is ignored here, whereas ExoPlayer seeks to the position in the given
     * window.
     */
    public void seekTo(int windowIndex, long positionMs) {
        mStartPositionMs = positionMs;
        if (mPrepared) {
            mMediaPlayer.seekTo((int) positionMs);
            if (mPlaybackState == STATE_ENDED) {
                setPlaybackState(STATE_READY);
            }
        }
    }

    public void stop() {
        stop(false);
    }

    public void stop(boolean reset) {
        mStartPositionMs = reset ? 0 : getCurrentPosition();
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        mListeners.clear();
        mPlaybackState = STATE_IDLE;
    }

    /**
     * Shows the video on the holder's surface; null removes it.
     */
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    private void setPlaybackState(int playbackState) {
        if (mPlaybackState == playbackState) {
            return;
        }
        mPlaybackState = playbackState;
        updatePlayback();
        notifyListeners();
    }

    private void updatePlayback() {
        if (mPlaybackState != STATE_READY) {
            return;
        }
        if (mPlayWhenReady && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        } else if (!mPlayWhenReady && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private void notifyListeners() {
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mPlaybackState);
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }
}
