/*
 * Intro screen for a scratch card. It binds the ScratchViewModel from the "PARCELABLE_VIEW_MODEL"
 * extra to the layout's item variable. It wires a back button, a refresh button that calls mask,
 * and a full-screen button that opens ScratchFullscreenActivity with the same model. Image loading
 * and scratch-layer sizing follow the same steps as ScratchFullscreenActivity: the first path goes
 * to hiddenImage, and the second is scaled to its width.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.databinding.ActivityIntroScratchBinding
import com.dallatix.vdtbase.dataprovider.ScratchViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import androidx.core.view.ViewCompat
import java.io.File
import java.util.ArrayList

internal class ScratchIntroActivity : AppActivity() {
    private lateinit var binding: ActivityIntroScratchBinding
    private var mScratchViewModel: ScratchViewModel? = null
    private lateinit var mImagePaths: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroScratchBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        mScratchViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        // Exposes the model to the layout's data-binding expressions under the item variable.
        binding.setVariable(BR.item, mScratchViewModel)

        makeFullscreen(false)

        binding.btnBack.setOnClickListener { finish() }

        binding.refresh.setOnClickListener { binding.scratchView.mask() }

        mImagePaths = mScratchViewModel!!.imagePaths
        // With fewer than two paths, the full-screen button is never wired and no images are
        // loaded, but back and refresh still work.
        if (mImagePaths.size < 2) {
            return
        }

        binding.fullscreenButton.setOnClickListener {
            val i = Intent(this, ScratchFullscreenActivity::class.java)
            i.putExtra("PARCELABLE_VIEW_MODEL", mScratchViewModel)
            // A negative request code means no result is delivered back to this activity.
            this.startActivityForResult(i, -1, null)
        }
        Glide.with(context)
            .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, mImagePaths[0]))
            .dontAnimate().into(binding.hiddenImage)
        initScratchView()
    }

    private fun initScratchView() {

        // A null from createFromPath, meaning an unreadable or undecodable file, makes the !!
        // throw.
        val drawable = Drawable.createFromPath(
            File(
                VirtuallyYours.getInstance().configuration.appContentsPath,
                mImagePaths[1]
            ).toString()
        )!!

        val view = binding.hiddenImage
        // Width is only reliable after layout with no pending request; otherwise sizing waits for
        // the layout listener.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            // The height keeps the drawable's aspect ratio at the view's width. For example, a
            // width of 720 with a 400x300 image gives 720*300/400 = 540.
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
                    // Removing the listener first makes the sizing a one-time step.
                    v.removeOnLayoutChangeListener(this)
                    val height = v.width * drawable.intrinsicHeight / drawable.intrinsicWidth
                    binding.scratchView.layoutParams.height = height
                    binding.scratchView.setScratchDrawable(drawable, v.width, height)
                }
            })
        }
    }
}
