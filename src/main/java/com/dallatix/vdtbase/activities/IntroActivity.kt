/*
 * Shows a list of intro items bound to a shared view model, with inline video players, a start
 * item and a don't-show-again checkbox. Tapping start runs the download handler's path-list update
 * check. When the handler calls back through onUpdateExecuted, the checkbox choice is saved, the
 * next screen is launched and this one finishes. The preference is therefore written only after
 * that check completes.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox

import com.dallatix.extensions.convertDpToPixel
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.utilities.LinearLayoutSpaceItemDecoration
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.BuildConfig
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityIntroBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.IntroActivityViewModel
import com.dallatix.vdtbase.dataprovider.IntroItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import com.google.android.exoplayer2.ui.PlayerView

class IntroActivity : AppActivity(), DownloadHandler.IDownloadListener {
    private lateinit var binding: ActivityIntroBinding
    private val mIntroActivityViewModel : IntroActivityViewModel = AppDataProvider.getIntroActivityViewModel()
    private var downloadHandler : DownloadHandler = DownloadHandler(this,AppBehaviors.introDownloadBehaviour, this)
    /**
     * Holds the checkbox state until onUpdateExecuted writes it to Preferences; unticking the box
     * sets it back to false.
     */
    private var skipIntro = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        binding= ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setVariable(BR.item, mIntroActivityViewModel);

        // Only builds whose flavor name contains this text draw under a transparent status bar on
        // a white background.
        if(BuildConfig.FLAVOR.contains("exploracity")){
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }else {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                statusBarColor = Color.TRANSPARENT
            }
            binding.rootView.setBackgroundColor(Color.WHITE)
        }

        binding.recyclerView.apply {
            // Every click inside an item reaches this one callback, dispatched first by view id
            // and then by item type, so both blocks can act on the same click.
            adapter = DataBindingAdapter(R.layout.item_intro, mIntroActivityViewModel.introList, true) { view: View, pos: Int, model: IntroItemViewModel ->
                when (view.id) {
                    // Pauses the sibling inline player, then opens VideoActivity with the item's
                    // video name, or an empty string when there is none; a negative request code
                    // makes this act like startActivity, so no result comes back.
                    R.id.btnFullscreen -> {
                        (view.parent as View).findViewById<PlayerView>(R.id.videoView)?.player?.playWhenReady = false
                        startActivityForResult(Intent(this@IntroActivity, VideoActivity::class.java).apply { putExtra("EXTRA_VIDEO_NAME", model.video ?: "") }, -1, null)
                    }
                    // The play and pause controls sit four levels below the PlayerView, and each
                    // toggles playWhenReady rather than setting it.
                    R.id.exo_pause -> (view.parent.parent.parent.parent as? PlayerView)?.player?.apply { playWhenReady = !playWhenReady }
                    R.id.exo_play -> (view.parent.parent.parent.parent as? PlayerView)?.player?.apply { playWhenReady = !playWhenReady }
                }
                when (model.type) {
                    IntroItemViewModel.IntroItemType.START -> start()
                    IntroItemViewModel.IntroItemType.DONT_SHOW_AGAIN -> {
                        // Assumes the clicked view for this item type is a CheckBox.
                        skipIntro = (view as CheckBox).isChecked
                    }
                    else -> {}
                }
            }
        }

        binding.recyclerView.addItemDecoration(LinearLayoutSpaceItemDecoration(space = 23.convertDpToPixel))
    }

    fun start(view: View? = null){
        downloadHandler.checkForPathListUpdates()
    }

    /**
     * Runs the same way whether or not an update was needed.
     */
    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        Preferences.skipIntroActivity = skipIntro
        AppDataProvider.launchNextActivity(this)
        finish()
    }
}
