/*
 * Shows a two-image scratch card full screen. The ScratchViewModel comes from the
 * "PARCELABLE_VIEW_MODEL" intent extra. Its first image path is loaded into hiddenImage with
 * Glide, and its second becomes the drawable given to scratchView. Both paths are resolved against
 * the app contents path. The scratch layer takes the hidden image's width and a height that keeps
 * the second image's aspect ratio, set either at once or after the first layout pass. Immersive
 * system UI flags are applied at creation and again whenever the root view is tapped.
 */
package com.dallatix.vdtbase.activities

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.dallatix.vdtbase.databinding.ActivityScratchFullscreenBinding
import com.dallatix.vdtbase.dataprovider.ScratchViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import androidx.core.view.ViewCompat
import java.io.File
import java.util.ArrayList

internal class ScratchFullscreenActivity : AppActivity() {

    private lateinit var binding: ActivityScratchFullscreenBinding
    private var mScratchViewModel: ScratchViewModel? = null
    private lateinit var mImagePaths: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScratchFullscreenBinding.inflate(
            layoutInflater
        )
        with(binding.root) {
            setContentView(this)
            closeSystemUi()
            // Tapping anywhere on the root reapplies the immersive flags, in case anything has
            // cleared them since creation.
            setOnClickListener { closeSystemUi() }
        }

        binding.refresh.setOnClickListener { binding.scratchView.mask() }

        // The launching intent must carry this extra, or the !! below throws.
        mScratchViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        mImagePaths = mScratchViewModel!!.imagePaths
        // Index 0 is the hidden image and index 1 is the scratch layer. With fewer than two paths,
        // no image is loaded, but the refresh listener stays set.
        if (mImagePaths.size < 2) {
            return
        }
        Glide.with(context)
            .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, mImagePaths[0]))
            .dontAnimate().into(binding.hiddenImage)

        initScratchView()
    }


    private fun initScratchView() {

        // createFromPath returns null when the file cannot be read or decoded, so the !! throws in
        // that case.
        val drawable = Drawable.createFromPath(
            File(
                VirtuallyYours.getInstance().configuration.appContentsPath,
                mImagePaths[1]
            ).toString()
        )!!

        val view = binding.hiddenImage
        // The current width can only be trusted once the view has been laid out and has no pending
        // layout request; before that it may still be 0.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            // Multiplying before dividing keeps precision under integer division: a width of 1080
            // with an 800x600 drawable gives 1080*600/800 = 810.
            val height = view.width * drawable.intrinsicHeight / drawable.intrinsicWidth
            binding.scratchView.layoutParams.height = height
            binding.scratchView.setScratchDrawable(drawable, view.width, height)
        } else {
            // Size the scratch layer once the hidden image has been laid out
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Unregistering first means the sizing runs only once, on the first layout
                    // change.
                    v.removeOnLayoutChangeListener(this)
                    val height = v.width * drawable.intrinsicHeight / drawable.intrinsicWidth
                    binding.scratchView.layoutParams.height = height
                    binding.scratchView.setScratchDrawable(drawable, v.width, height)
                }
            })
        }
    }

    private fun closeSystemUi() {
        val decorView = window.decorView
        // These flags hide the status and navigation bars and lay content out as if they were
        // already hidden, so the layout does not shift when they toggle.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    fun close(view: View) {
        finish()
    }
}
