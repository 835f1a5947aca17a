/*
 * An activity that shows one path's points of interest as ViewPager pages, each with a bottom
 * sheet of title, subtitle and description, and an audio player when the point has audio. onCreate
 * loads the view model for the path id extra and applies its behavior values to the bar colors,
 * the sheet tint and the favorite button. It then builds one PoiFragment per list item and opens
 * the page whose id matches the incoming POI extra. onPageSelected redraws the sheet, the favorite
 * state and the player for the chosen item, and the player handler and the seekbar keep each other
 * in step. Leaving through back returns the shown POI id with RESULT_FIRST_USER.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.dallatix.extensions.setHtmlText
import com.dallatix.extensions.setVisible
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.extensions.visible
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.PoiPagerAdapter
import com.dallatix.vdtbase.databinding.ActivityPoiBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.PoiActivityViewModel
import com.dallatix.vdtbase.dataprovider.PoiViewModel
import com.dallatix.vdtbase.fragments.PoiFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.PlayerHandler
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File

class PoiActivity : AppActivity(), ViewPager.OnPageChangeListener, View.OnClickListener,
    PoiFragment.IPoiFragment
{

    companion object {
        /**
         * A missing extra reads as -1 and is passed to the data provider unchanged.
         */
        const val EXTRA_PATH_ID = "EXTRA_PATH_ID"
        /**
         * Serves as input, naming the page to open, and as the result extra, holding the id of the
         * page shown when leaving.
         */
        const val CURRENT_POI_ID = "EXTRA_POI_ID"
    }

    private lateinit var binding: ActivityPoiBinding
    private lateinit var mPlayerHandler : PlayerHandler

    private lateinit var mPoiActivityViewModel : PoiActivityViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPoiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val pathId = intent.getLongExtra(EXTRA_PATH_ID, -1L)
        mPoiActivityViewModel = AppDataProvider.getPoiActivityViewModel(pathId)

        binding.setVariable(BR.item, mPoiActivityViewModel)

        //Status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        //View transparent
        val decorView = window.decorView
        // Content is laid out behind the transparent status bar, which is why the top bar is
        // passed to addStatusBarSpace.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        addStatusBarSpace(binding.topbar)

        //navigation bar color
        window.navigationBarColor = mPoiActivityViewModel.getBehaviorOrDefault(
            "navigationBarColor", ContextCompat.getColor(context, R.color.colorPrimary)) as Int

        // Bottom sheet color
        val bottomSheetColor = mPoiActivityViewModel.getBehaviorOrDefault(
            "bottomSheetColor", ContextCompat.getColor(
                context, R.color.colorPrimary)) as Int
        // The cast assumes the stored behavior value is an Int; colorPrimary is used when none is
        // given.
        binding.bottomPoiSheet.bottomSheet.backgroundTintList = ColorStateList.valueOf(bottomSheetColor)

        // Is favorite
        binding.btnIsFavorite.setVisibleOrGone(
            mPoiActivityViewModel.getBehaviorOrDefault("behavior_hasFavorite", false) as Boolean)


        // playerListener and playerProgress are property initializers, so they already exist when
        // onCreate passes them here.
        mPlayerHandler = PlayerHandler(context, playerListener, playerProgress)

        //inflate poi's fragments
        val fragmentList = ArrayList<PoiFragment>()
        // Fragments are added in list order, so a pager position is also an index into
        // poiViewModelList.
        for(elem in mPoiActivityViewModel.poiViewModelList) {
            fragmentList.add(PoiFragment.newInstance(elem))
        }

        //pager
        binding.vpPager.adapter = PoiPagerAdapter(supportFragmentManager, fragmentList)
        binding.indicator.setViewPager(binding.vpPager)
        binding.vpPager.addOnPageChangeListener(this)

        binding.btnBack.setOnClickListener {

            val intent = Intent()
            // currentItem indexes the list directly because pages and list share one order.
            intent.putExtra(CURRENT_POI_ID, mPoiActivityViewModel.poiViewModelList[binding.vpPager.currentItem].idPoi)
            setResult(RESULT_FIRST_USER, intent)
            finish()

        }

        binding.btnPrevious.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.btnPlayPause.setOnClickListener(this)
        binding.bottomPoiSheet.btnOpenClose.setOnClickListener(this)
        binding.btnIsFavorite.setOnClickListener(this)
        // The seekbar uses a 0 to 1000 scale, set by playerProgress. ACTION_MOVE seeks the player
        // and returns false so the seekbar still tracks the drag. Every other action returns true
        // and is consumed.
        binding.seekbar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    // For a 120000 ms track at progress 250, this seeks to 120000 * 250 / 1000 =
                    // 30000 ms.
                    mPlayerHandler.simpleExoPlayer.seekTo((mPlayerHandler.simpleExoPlayer.duration * binding.seekbar.progress / 1000))
                    return false
                }
                return true
            }
        })

        // Check if we need to scroll to a specific poi
        var id: Long? = intent.getLongExtra(CURRENT_POI_ID, -1)
        // -1 stands for no POI requested, so it is mapped to null, which no idPoi equals.
        if (id == -1L) {
            id = null
        }
        // A missing or unmatched id selects the first page; only an empty list leaves selected
        // null, with no page to draw.
        var selected: Int? = mPoiActivityViewModel.poiViewModelList.indexOfFirst { it.idPoi == id }
        if (selected == -1) {
            selected = mPoiActivityViewModel.poiViewModelList.indices.firstOrNull()
        }

        if (selected != null) {
            if (selected == 0) {
                // onPageSelected zero is not triggered unless something happens
                onPageSelected(0);
            } else {
                // The page change listener is registered above, so this jump reaches
                // onPageSelected and draws the UI. Moving it before that registration would leave
                // the page undrawn.
                binding.vpPager.setCurrentItem(selected, false);
            }
        }

        val behavior: BottomSheetBehavior<*> =
            BottomSheetBehavior.from(binding.bottomPoiSheet.bottomSheet)
        // Runs once, on the first layout, and then removes itself. It sets the sheet to 80% of the
        // screen height, so a 2000 px screen gives 1600 px.
        binding.bottomPoiSheet.bottomSheet.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v?.removeOnLayoutChangeListener(this)
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val screenHeight: Int = displayMetrics.heightPixels
                val layoutParams = binding.bottomPoiSheet.bottomSheet.layoutParams
                layoutParams.height = (screenHeight * 0.8f).toInt()
                binding.bottomPoiSheet.bottomSheet.layoutParams = layoutParams
            }
        })
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // A slide offset from 0 to 1 gives an alpha from -0.5 to 0.5. The dimming stays
                // invisible for the first half of the slide and reaches half opacity when the
                // sheet is fully open.
                binding.opaqueView.alpha = slideOffset - 0.5f
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The opaque view takes touches only while the sheet is expanded. In every other
                // state, touches pass to the pages beneath it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.opaqueView.isClickable = true
                    binding.opaqueView.isFocusable = true
                    binding.bottomPoiSheet.imgIndicator.isSelected = true
                } else {
                    binding.opaqueView.isClickable = false
                    binding.opaqueView.isFocusable = false
                    binding.bottomPoiSheet.imgIndicator.isSelected = false
                }
            }
        })
    }


    override fun onClick(v: View) {
        when (v.id) {
            // ViewPager clamps the target to the page range, and the buttons are hidden at the
            // ends anyway.
            R.id.btnPrevious -> binding.vpPager.setCurrentItem(binding.vpPager.currentItem - 1, true)
            R.id.btnNext -> binding.vpPager.setCurrentItem(binding.vpPager.currentItem + 1, true)
            // Only playWhenReady is flipped here. The play/pause icon follows through
            // playerListener.
            R.id.btnPlayPause -> mPlayerHandler.simpleExoPlayer.playWhenReady = !mPlayerHandler.simpleExoPlayer.playWhenReady
            R.id.btnOpenClose -> animateBottomSheet()
            R.id.btnIsFavorite -> {
                val selectedPoi = mPoiActivityViewModel.poiViewModelList[binding.vpPager.currentItem]
                // The flag is reread after writing, so the button shows what the view model holds.
                selectedPoi.setFavourite(!selectedPoi.isFavourite())
                binding.btnIsFavorite.isSelected = selectedPoi.isFavourite()
            }
        }
    }



    private val playerProgress: PlayerHandler.PlayerProgress = object : PlayerHandler.PlayerProgress {
            override fun onTimelineChanged(audioDuration: Long, currentPosition: Long) {
                // This maps the position onto the seekbar's 0 to 1000 scale, so 45000 ms of 180000
                // ms gives 250.
                binding.seekbar.progress = (currentPosition * 1000 / audioDuration).toInt()
            }
        }

    private val playerListener: Player.EventListener = object : Player.EventListener {
        // Every state change refreshes the play/pause icon from playWhenReady. At the end of a
        // track, playback is paused and rewound so the next play starts from the beginning.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            onAudioPlayerStateChanged(playWhenReady)
            when (playbackState) {
                Player.STATE_READY -> {
                    mPlayerHandler.setProgress()
                }
                Player.STATE_ENDED -> {
                    mPlayerHandler.simpleExoPlayer.playWhenReady = false
                    mPlayerHandler.simpleExoPlayer.seekTo(0)
                }
            }
        }
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        //draw UI
        binding.btnPrevious.setVisible(position != 0)
        // Next is hidden only on the last page, so with 5 pages it hides at position 4. While no
        // adapter is set, it stays visible.
        binding.btnNext.setVisible(binding.vpPager.adapter == null || position != binding.vpPager.adapter!!.count - 1)
        val selectedPoi: PoiViewModel = mPoiActivityViewModel.poiViewModelList[position]

        binding.bottomPoiSheet.lblTitle.setHtmlText(selectedPoi.title)

        binding.bottomPoiSheet.lblSubtitle.setHtmlText(selectedPoi.subtitle)

        binding.bottomPoiSheet.lblDescription.setHtmlText(selectedPoi.description)

        val descriptionLayout = binding.bottomPoiSheet.bottomSheet
        // The whole sheet is removed from layout when the point has no description.
        descriptionLayout.setVisibleOrGone(selectedPoi.description.isNotEmpty())

        //favourite
        if (binding.btnIsFavorite.visible) {
            binding.btnIsFavorite.isSelected = selectedPoi.isFavourite()
        }

        //audio
        if (selectedPoi.audioName != null) {
            binding.playerLayout.setVisibleOrGone(true)

            val appContentsPath = VirtuallyYours.getInstance().configuration.appContentsPath
            // The audio file is resolved against the app contents directory from VirtuallyYours.
            val audiopath = File(appContentsPath , selectedPoi.audioName!!).path
            // The new page's audio replaces the previous one, and the seekbar is reset to the
            // start.
            mPlayerHandler.setAudio(audiopath, false)
            binding.seekbar.progress = (0)
        } else {
            binding.playerLayout.setVisibleOrGone(false)
            // The audio of the page before stops with its controls.
            mPlayerHandler.simpleExoPlayer.playWhenReady = false
        }
    }
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the handler is destroyed.
        mPlayerHandler.simpleExoPlayer.playWhenReady = false
        mPlayerHandler.destroy()
    }

    // With null the sheet toggles between expanded and collapsed. true or false forces the
    // matching state.
    private fun animateBottomSheet(open: Boolean? = null) {
        val behavior = BottomSheetBehavior.from(binding.bottomPoiSheet.bottomSheet)
        if (open == null) {
            if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else {
            behavior.state = if (open) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun onAudioPlayerStateChanged(isPlaying: Boolean) {
        binding.btnPlayPause.setImageResource(if (isPlaying) R.drawable.pausa else R.drawable.play)
    }

    // Called by a PoiFragment. Audio pauses in every case. A non-null intent is started, and
    // otherwise the sheet is opened.
    override fun onPlusIntent(plusOutput: Intent?) {
        mPlayerHandler.simpleExoPlayer.playWhenReady = false
        if (plusOutput != null) {
            startActivity(plusOutput)
        } else {
            animateBottomSheet(true)
        }
    }


    // System back goes through btnBack, so the result with the current POI id is always set before
    // finishing.
    override fun onBackPressed() {
        binding.btnBack.callOnClick()
    }

}
