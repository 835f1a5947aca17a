/*
 * Full-screen viewer that stacks the image paths of a DiscoverViewModel, received as a parcelable
 * extra, into a slide-to-reveal view. The first path becomes the base image, and each later path
 * becomes an overlay with a cursor drawable. The first seek bar's progress is saved and restored
 * across recreation. Tapping the view re-applies immersive mode, and close() finishes the
 * activity.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityDiscoverFullscreenBinding
import com.dallatix.vdtbase.dataprovider.DiscoverViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppMediaSource

class DiscoverFullscreenActivity : AppActivity() {

    // VIEWS
    private lateinit var binding: ActivityDiscoverFullscreenBinding

    // LOCAL VARIABLES
    private lateinit var mDiscoverViewModel: DiscoverViewModel
    private lateinit var mImagePaths: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoverFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        closeSystemUi()
        // SET A CLICK LISTENER FOR THIS VIEW
        binding.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Sticky immersive mode lets a swipe bring the system bars back; a tap hides them
                // again.
                closeSystemUi()
            }
        })

        // The !! throws if the intent carries no PARCELABLE_VIEW_MODEL extra.
        mDiscoverViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")!!
        mImagePaths = mDiscoverViewModel.imagePaths

        // With fewer than two paths there is nothing to reveal over a base image, so the slider is
        // neither filled nor built.
        if (mImagePaths.size < 2)
            return

        binding.slideToReveal.thumbAtBottom(true)

        // ADD IMAGES
        binding.slideToReveal.setBaseImage(
            AppMediaSource.appendDataDir(mImagePaths[0])
        )

        // Indices 1 through size-1 become overlays. For example, with three paths, indices 1 and 2
        // are added on top of the base.
        for (i in 1 until mImagePaths.size)
            binding.slideToReveal.addImage(
                AppMediaSource.appendDataDir(mImagePaths[i]),
                ContextCompat.getDrawable(
                    context,
                    R.drawable.cursore
                )!!
            )

        // FINALLY BUILD
        binding.slideToReveal.build()

        // Restoring happens only after build(), and only for the first seek bar.
        if (savedInstanceState != null) {
            binding.slideToReveal.seekBars[0].progress = savedInstanceState.getInt(PROGRESS)
        }
    }

    private fun closeSystemUi() {
        val decorView = window.decorView
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * The View parameter matches the signature a layout onClick handler needs.
     */
    fun close(view: View) {
        this.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            PROGRESS,
            binding.slideToReveal.seekBars[0].progress
        )
    }

    companion object {
        // SAVE INSTANCE KEYS
        const val PROGRESS = "PROGRESS"
    }
}
