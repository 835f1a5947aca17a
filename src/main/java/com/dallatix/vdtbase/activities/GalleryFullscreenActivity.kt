/*
 * Shows a gallery's images full-screen in a swipeable pager with the system bars hidden, and hands
 * back the page the user ended on. onCreate reads the parcelable view model and a start index from
 * the intent, builds the pager and indicator, then jumps to that index. Both the back key and
 * close go through onBackPressed, which puts the pager's current position into the result under
 * RESULT_FIRST_USER so the calling screen can move its own pager to match.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.vdtbase.adapters.GalleryPagerAdapter
import com.dallatix.vdtbase.databinding.ActivityGalleryFullscreenBinding
import com.dallatix.vdtbase.dataprovider.ImageGalleryViewModel
import com.dallatix.vdtbase.support.AppActivity

class GalleryFullscreenActivity : AppActivity() {
    companion object {
        /**
         * The same key carries the start index in the incoming intent and the final index in the
         * result intent.
         */
        const val CURRENT_GALLERY_IMAGE_INDEX = "currentGalleryImageIndex"
    }
    private lateinit var binding: ActivityGalleryFullscreenBinding
    private var mImageGalleryViewModel: ImageGalleryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryFullscreenBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)

        closeSystemUi()
        // A tap on the content reapplies the hiding flags if the bars have been brought back.
        rootView.setOnClickListener { closeSystemUi() }

        mImageGalleryViewModel =
            intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        val currentGalleryImageIndex = intent.getIntExtra(
            CURRENT_GALLERY_IMAGE_INDEX, 0
        )

        // imageNames must be present, because the !! throws if the view model extra or its list is
        // missing.
        binding.vpPager.adapter = GalleryPagerAdapter(this, mImageGalleryViewModel?.imageNames!!)
        binding.indicator.setViewPager(binding.vpPager)
        // The indicator only shows for two or more images, so a single image hides it.
        binding.indicator.setVisibleOrGone(mImageGalleryViewModel?.imageNames!!.size > 1)
        // This is set after the adapter is attached so the index points at a loaded page. If the
        // extra is absent, the default of 0 opens the first image.
        binding.vpPager.currentItem = currentGalleryImageIndex
    }

    private fun closeSystemUi() {
        val decorView = window.decorView
        // The combined flags hide the status and navigation bars and lay the content out behind
        // them. The sticky immersive mode lets the bars appear briefly on a swipe.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * Takes a View so it can act as a click handler. It goes through onBackPressed so closing
     * returns the same result as the back key.
     */
    fun close(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        val result = Intent()
        result.putExtra(CURRENT_GALLERY_IMAGE_INDEX, binding.vpPager.currentItem)
        // GalleryIntroActivity only acts on this result code.
        setResult(RESULT_FIRST_USER, result)
        finish()
    }
}
