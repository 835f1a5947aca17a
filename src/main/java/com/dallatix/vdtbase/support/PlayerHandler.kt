/*
 * Wraps an ExoPlayer instance that plays one audio URI at a time and can report playback progress
 * to a PlayerProgress callback. setAudio stops the player, cancels any progress polling and
 * prepares a new source, so setProgress must be called again after it to resume updates. Polling
 * runs through a Handler loop that shares the handler and runnable fields with setAudio and
 * destroy.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class PlayerHandler(
    context: Context,
    playerListener: Player.EventListener,
    val playerUpdate: PlayerProgress
) {

    /**
     * Non-null only while a progress loop is active; setProgress uses this as its "already
     * running" flag.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null

    /**
     * Created once with the handler; destroy releases it, after which it must not be used.
     */
    val simpleExoPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context)

    init {
        simpleExoPlayer.addListener(playerListener)
    }

    fun setAudio(audioPath: String, playWhenReady: Boolean) {
        // Passing true also clears the old media, so the previous track cannot keep playing while
        // the new one prepares.
        simpleExoPlayer.stop(true)

        if (handler != null) {
            // Stops the polling loop so the callback receives no stale duration or position from
            // the previous track.
            handler!!.removeCallbacks(runnable!!)
            handler = null
        }

        val audioUrl = Uri.parse(audioPath)
        simpleExoPlayer.prepare(buildMediaSource(audioUrl))

        simpleExoPlayer.playWhenReady = playWhenReady
    }

    fun setProgress() {
        if (handler != null) {
            return
        }

        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread.
        handler = Handler()
        runnable = object : Runnable {
            override fun run() {
                // Updates are sent only while playback is requested, but the loop keeps
                // rescheduling itself every 500 ms.
                if (simpleExoPlayer.playWhenReady) {
                    playerUpdate.onTimelineChanged(
                        simpleExoPlayer.duration,
                        simpleExoPlayer.currentPosition
                    )
                }
                // Using handler?. lets the loop end by itself once setAudio or destroy has set
                // handler to null.
                handler?.postDelayed(this, 500)
            }

        }
        handler?.postDelayed(runnable!!, 0)
    }

    fun destroy() {
        handler = null
        runnable = null
        simpleExoPlayer.release()
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(
            AppApplication.applicationContext(),
            Util.getUserAgent(AppApplication.applicationContext(), AppApplication.applicationContext().packageName)
        )
        return ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
    }

    interface PlayerProgress {
        /**
         * The empty default body lets implementers ignore progress without overriding.
         */
        fun onTimelineChanged(audioDuration: Long, currentPosition: Long) {}
    }
}
