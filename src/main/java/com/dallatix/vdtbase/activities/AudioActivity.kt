/*
 * Audio screen that connects a PlayerHandler to a seekbar and a play/pause button. onCreate
 * inflates the layout and then builds the handler with two callbacks. playerProgress maps the
 * playback position onto the seekbar. playerListener swaps the button icon and reacts to playback
 * states, rewinding to a paused start when the track ends. onDestroy pauses and then destroys the
 * handler, so it relies on onCreate having assigned mPlayerHandler.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityAudioBinding
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.PlayerHandler
import com.google.android.exoplayer2.Player

class AudioActivity : AppActivity() {

    // VIEWS
    private lateinit var binding: ActivityAudioBinding

    // LOCAL VARIABLES
    private lateinit var mPlayerHandler: PlayerHandler

    // PLAYER PROGRESS CLASS
    private val playerProgress: PlayerHandler.PlayerProgress =
        object : PlayerHandler.PlayerProgress {

            override fun onTimelineChanged(audioDuration: Long, currentPosition: Long) {
                binding.seekbar.apply {
                    // Multiplying before dividing keeps precision in Long arithmetic. For example,
                    // a 200000 ms track at 50000 ms gives 50000*1000/200000 = 250.
                    progress = (currentPosition * 1000 / audioDuration).toInt()
                }
            }
        }

    // PLAYER LISTENER CLASS
    private val playerListener = object : Player.EventListener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            // The icon follows playWhenReady rather than actual playback, so it already shows
            // pause while the player is buffering.
            onAudioPlayerStateChanged(isPlaying = playWhenReady)
            when (playbackState) {
                Player.STATE_BUFFERING ->
                    // Buffering, do nothing
                    return
                Player.STATE_ENDED -> {
                    // Clearing playWhenReady before seeking to 0 leaves the track parked at its
                    // start. The next play then replays it from the beginning.
                    mPlayerHandler.simpleExoPlayer.playWhenReady = false
                    mPlayerHandler.simpleExoPlayer.seekTo(0)
                }
                Player.STATE_IDLE ->
                    // do nothing
                    return

                // Only the READY state asks the handler to update progress; every other state
                // returns without doing so.
                Player.STATE_READY ->
                    mPlayerHandler.setProgress()
                else ->
                    return
            }
        }
    }

    // APP ACTIVTY
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // CREAZIONE DEL PLAYER HANDLER
        mPlayerHandler = PlayerHandler(
            context = context,
            playerListener = playerListener,
            playerUpdate = playerProgress
        )
    }

    private fun onAudioPlayerStateChanged(isPlaying: Boolean) {
        binding.btnPlayPause.setImageResource(if (isPlaying) R.drawable.pausa else R.drawable.play)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayerHandler.simpleExoPlayer.playWhenReady = false
        mPlayerHandler.destroy()
    }
}
