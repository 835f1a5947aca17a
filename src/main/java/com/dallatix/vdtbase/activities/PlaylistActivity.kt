/*
 * Shows the playlist as a pager with one PlaylistFragment per item of the shared playlist view
 * model, plus a bottom sheet list that mirrors which item is current. The pager's scroll callback
 * loads the current page's audio into the PlayerHandler. Its selection callback marks the matching
 * list row. Next, previous and list taps first reset playback, then move the pager, which fires
 * those callbacks. Player callbacks drive the seek arc, and the end of a track triggers the same
 * reset. The player is created last in onCreate, and onDestroy releases it.
 */
package com.dallatix.vdtbase.activities

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import com.dallatix.extensions.setVisible
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.PlaylistPagerAdapter
import com.dallatix.vdtbase.databinding.ActivityPlaylistBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.PlaylistActivityViewModel
import com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel
import com.dallatix.vdtbase.fragments.PlaylistFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.PlayerHandler
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import androidx.viewpager.widget.ViewPager

class PlaylistActivity : AppActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    private lateinit var binding: ActivityPlaylistBinding

    /**
     * Holds the shared playlist view model, whose item list backs the fragments, the bottom sheet
     * rows and the track lookup by pager position.
     */
    private lateinit var mPlaylistActivityViewModel: PlaylistActivityViewModel

    private lateinit var mPlayerHandler: PlayerHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlaylistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        makeFullscreen(false)
        window.navigationBarColor = ContextCompat.getColor(context, R.color.playlistBottomSheetColor)
        //VIEW MODEL
        mPlaylistActivityViewModel = AppDataProvider.getPlaylistViewModel()

        //VIEW PAGER
        val list = ArrayList<PlaylistFragment>()
        mPlaylistActivityViewModel.playlistItemViewModelList.forEach {
            list.add(PlaylistFragment.newInstance(it))
        }
        binding.vpPager.adapter = PlaylistPagerAdapter(supportFragmentManager, list)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val padding = displayMetrics.widthPixels / 8
        binding.vpPager.setPadding(padding, 0, padding, 0)
        binding.vpPager.addOnPageChangeListener(this)

        //BTN RETURN
        binding.btnBack.setOnClickListener {
            finish()
        }

        //BTN NAVIGATION
        binding.btnPrevious.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)

        //PLAY - PAUSE
        binding.btnPlayPause.setOnClickListener(this)

        //BOTTOM SHEET
        binding.bottomPlaylistSheet.btnOpenClose.setOnClickListener(this)
        initBottomSheet()

        //SEEKARC
        binding.seekArc.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        //AUDIO
        mPlayerHandler = PlayerHandler(this, playerListener, playerProgress)
    }


    /**
     * Built as a property initializer, so it exists before onCreate passes it to PlayerHandler; it
     * reads mPlayerHandler only once a callback fires, after that field is set.
     */
    private val playerListener = object : Player.EventListener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> mPlayerHandler.setProgress()
                Player.STATE_ENDED -> {
                    // When a track finishes, playback is paused and rewound to 0, the arc is
                    // cleared and the button returns to its play state.
                    resetPreviousPlaylistItem()
                }
            }
        }
    }

    private val playerProgress = object : PlayerHandler.PlayerProgress {

        override fun onTimelineChanged(audioDuration: Long, currentPosition: Long) {
            // Converts the position to a whole percent for the arc; for example, 30000 of 120000
            // gives 25.
            binding.seekArc.progress = (currentPosition * 100 / audioDuration).toInt()
        }
    }

    /**
     * Builds the audio path from the configured contents folder and the item's audioName, indexed
     * by pager position.
     */
    private fun selectTrack(index: Int) {
        // Entries without an audioName drop the previously set audio, so play has nothing to play.
        if (mPlaylistActivityViewModel.playlistItemViewModelList[index].audioName != null) mPlayerHandler.setAudio(
            File(VirtuallyYours.getInstance().configuration.appContentsPath, mPlaylistActivityViewModel.playlistItemViewModelList[index].audioName!!).path,
            false
        ) else mPlayerHandler.simpleExoPlayer.stop(true)
    }

    private fun initBottomSheet() {
        binding.bottomPlaylistSheet.bottomSheet.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.playlistBottomSheetColor))
        // Fixes the sheet's height to the small dimension.
        binding.bottomPlaylistSheet.bottomSheet.layoutParams.height = resources.getDimension(R.dimen.favorite_small_height).toInt()
        val mBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomPlaylistSheet.bottomSheet)
        mBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.opaqueView.isClickable = true
                    binding.opaqueView.isFocusable = true
                    binding.bottomPlaylistSheet.imgIndicator.isSelected = true
                } else {
                    binding.opaqueView.isClickable = false
                    binding.opaqueView.isFocusable = false
                    binding.bottomPlaylistSheet.imgIndicator.isSelected = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The overlay's alpha lags the slide by half. It is at or below zero until the
                // sheet is half open and reaches 0.5 when fully expanded.
                binding.opaqueView.alpha = slideOffset - 0.5f
            }

        })

        // Pre-selects the first row to match the pager's initial page. This needs a non-empty
        // list, or the index lookup throws.
        mPlaylistActivityViewModel.playlistItemViewModelList[0].isSelected = true
        binding.bottomPlaylistSheet.recyclerView.adapter = DataBindingAdapter<PlaylistItemViewModel>(
            R.layout.item_playlist,
            mPlaylistActivityViewModel.playlistItemViewModelList
        ) { _, position, playlistItemViewModel ->
            resetPreviousPlaylistItem()
            // Moving the pager fires the page callbacks, which load that item's track.
            binding.vpPager.setCurrentItem(position, true)
            // The row is also selected directly here by its idPoi.
            selectItem(playlistItemViewModel.idPoi)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNext -> {
                resetPreviousPlaylistItem()
                // At the last page this asks for a page past the end. onPageSelected hides this
                // button there.
                binding.vpPager.setCurrentItem(binding.vpPager.currentItem + 1, true)
            }
            R.id.btnOpenClose -> animateBottomSheet()
            R.id.btnPlayPause -> {
                // The button's selected flag is the only record of play or pause; toggling it
                // decides what playPauseAudio is told.
                binding.btnPlayPause.isSelected = !binding.btnPlayPause.isSelected
                playPauseAudio(binding.btnPlayPause.isSelected)
            }
            R.id.btnPrevious -> {
                resetPreviousPlaylistItem()
                binding.vpPager.setCurrentItem(binding.vpPager.currentItem - 1, true)
            }
        }
    }

    /**
     * Pauses before rewinding to 0, so the next track starts from a stopped, zeroed state. It also
     * keeps the button image and selected flag consistent with the paused player.
     */
    private fun resetPreviousPlaylistItem() {
        playPauseAudio(false)
        restartAudio()
        binding.seekArc.progress = 0
        binding.btnPlayPause.isSelected = false
    }

    /**
     * A null argument toggles between expanded and collapsed; true or false forces a state. The
     * only call here passes nothing, so it toggles.
     */
    private fun animateBottomSheet(open: Boolean? = null) {
        val mBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomPlaylistSheet.bottomSheet)
        if (open == null) {
            if (mBottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            else mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            mBottomSheetBehavior.state = if (open) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun changeBtnPlay(isPlaying: Boolean) {
        binding.btnPlayPause.setImageResource(if (isPlaying) R.drawable.pausa_playlist else R.drawable.play_playlist)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Runs on every scroll callback. Each call resets playback and reloads the track for the
        // page at the given position.
        resetPreviousPlaylistItem()
        selectTrack(position)
    }

    override fun onPageSelected(position: Int) {
        binding.btnPrevious.setVisible(position != 0)
        // Hides Next on the last page; with 5 pages, position 4 equals 5 minus 1. If the adapter
        // were null, the comparison with null is true and the button stays visible.
        binding.btnNext.setVisible(position != binding.vpPager.adapter?.count?.minus(1))
        selectItem(mPlaylistActivityViewModel.playlistItemViewModelList[position].idPoi)
    }

    override fun onPageScrollStateChanged(state: Int) {
        /*not in use*/
    }

    /**
     * Clears the currently selected row, if any, then selects the first row whose idPoi matches.
     * Both rows are redrawn, and the list scrolls to the new one. If the ids match nothing, no row
     * ends up selected. Reselecting the same row clears and sets it again.
     */
    private fun selectItem(idPoi: Long) {
        val position = mPlaylistActivityViewModel.playlistItemViewModelList.indexOfFirst { it.isSelected }
        if (position != -1) {
            mPlaylistActivityViewModel.playlistItemViewModelList[position].isSelected = false
            binding.bottomPlaylistSheet.recyclerView.adapter?.notifyItemChanged(position)
        }
        val newPosition = mPlaylistActivityViewModel.playlistItemViewModelList.indexOfFirst { it.idPoi == idPoi }
        if (newPosition != -1) {
            mPlaylistActivityViewModel.playlistItemViewModelList[newPosition].isSelected = true
            binding.bottomPlaylistSheet.recyclerView.adapter?.notifyItemChanged(newPosition)
            binding.bottomPlaylistSheet.recyclerView.smoothScrollToPosition(newPosition)
        }
    }

    private fun playPauseAudio(play: Boolean) {
        // With playWhenReady set, playback starts as soon as the player is ready, or resumes;
        // false pauses without losing the position.
        mPlayerHandler.simpleExoPlayer.playWhenReady = play
        changeBtnPlay(play)
    }

    private fun restartAudio() {
        mPlayerHandler.simpleExoPlayer.seekTo(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the handler is destroyed.
        mPlayerHandler.simpleExoPlayer.playWhenReady = false
        mPlayerHandler.destroy()
    }
}
