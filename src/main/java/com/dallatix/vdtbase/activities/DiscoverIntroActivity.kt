/*
 * Shows an intro screen for the DiscoverViewModel passed in the intent, and, when it has at least
 * two image paths, sets up a slide-to-reveal view over them plus a button that opens
 * DiscoverFullscreenActivity with the same view model. The view model must arrive as the
 * PARCELABLE_VIEW_MODEL extra before its image paths are read.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityDiscoverIntroBinding
import com.dallatix.vdtbase.dataprovider.DiscoverViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.AppMediaSource

class DiscoverIntroActivity : AppActivity() {

    private lateinit var binding: ActivityDiscoverIntroBinding

    var mDiscoverViewModel   : DiscoverViewModel?  = null
    private lateinit var mImagePaths        : ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityDiscoverIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mDiscoverViewModel = intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        binding.setVariable(BR.item, mDiscoverViewModel);

        makeFullscreen(false)

        binding.btnBack.setOnClickListener { finish() }

        // The !! throws if the PARCELABLE_VIEW_MODEL extra was missing or null, so callers must
        // always supply it.
        mImagePaths = mDiscoverViewModel!!.imagePaths

        // With zero or one image the fullscreen button and the slider are left unconfigured, and
        // only the data binding and back button work.
        if (mImagePaths.size < 2) return

        binding.fullscreenButton.setOnClickListener{

            val intent = Intent(this, DiscoverFullscreenActivity::class.java)
            intent.putExtra("PARCELABLE_VIEW_MODEL", mDiscoverViewModel)
            startActivityForResult(intent,
                    RESULT_OK)

        }

        binding.slideToReveal.thumbAtBottom(true)
        // Path 0 becomes the base image and each later path a revealed layer with the cursor
        // drawable as thumb; for example, three paths give one base and two layers.
        binding.slideToReveal.setBaseImage(AppMediaSource.appendDataDir(mImagePaths[0]))

        for (i in 1 until mImagePaths.size){
            binding.slideToReveal.addImage(AppMediaSource.appendDataDir(mImagePaths[i]), ContextCompat.getDrawable(context, R.drawable.cursore)!!)
        }
        binding.slideToReveal.build()



    }





}
