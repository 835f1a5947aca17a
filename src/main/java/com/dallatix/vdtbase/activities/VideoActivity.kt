/*
 * Plays one local video in fullscreen through ExoPlayer and closes when playback ends or the close
 * button is tapped. The file name comes from EXTRA_VIDEO_NAME and is resolved under the app data
 * directory by AppMediaSource. onSaveInstanceState stores the window index and position under keys
 * that onCreate reads back, so playback resumes after recreation. The player is created in
 * onCreate and released in onDestroy.
 */
package com.dallatix.vdtbase.activities

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.dallatix.vdtbase.databinding.ActivityVideoBinding
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppMediaSource
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class VideoActivity : AppActivity() {

    private lateinit var binding: ActivityVideoBinding
    private lateinit var player: SimpleExoPlayer

    companion object {
        const val EXTRA_VIDEO_NAME = "EXTRA_VIDEO_NAME"
    }
    override fun onCreate(inBundle: Bundle?) {
        super.onCreate(inBundle)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // video name
        val videoName = intent.getStringExtra(EXTRA_VIDEO_NAME)!!

        // exo player
        val trackSelector = DefaultTrackSelector()
        val renderersFactory = DefaultRenderersFactory(this)
        val  loadControl= DefaultLoadControl()
        player=ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, loadControl)

        binding.videoView.player=player
        binding.videoView.useController = true

        // On a first launch inBundle is null, so playback starts at window 0, position 0; after
        // recreation it resumes from the saved values.
        player.seekTo(inBundle?.getInt("currentWindowIndex", 0) ?: 0, inBundle?.getLong("currentPosition", 0) ?: 0)
        player.playWhenReady = true

        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Reaching the end of the video closes the screen, just like the close button.
                if (playbackState == Player.STATE_ENDED) {
                    finish()
                }
            }
        })
        // The bare name is joined to the app data directory before parsing, e.g. a name like
        // intro.mp4 becomes a path inside that directory.
        val mediaSource = AppMediaSource.buildMediaSource(Uri.parse(AppMediaSource.appendDataDir(videoName)))
        player.prepare(mediaSource)

        // close button
        binding.btnClose.setOnClickListener {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("currentWindowIndex", player.currentWindowIndex)
        outState.putLong("currentPosition", player.currentPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Applied every time the window regains focus, so the system bars are hidden again
            // after being shown.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping and releasing frees the decoders; player is always initialised here because
        // onCreate assigns it.
        player.stop()
        player.release()
    }
}
