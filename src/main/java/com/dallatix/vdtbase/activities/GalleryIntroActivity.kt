/*
 * Shows a gallery's title, subtitle, HTML description and an inline image pager, with a button
 * that opens GalleryFullscreenActivity. The view model arrives as a parcelable extra and is
 * forwarded unchanged, together with the current page index. When the full-screen screen returns
 * RESULT_FIRST_USER, onActivityResult moves this pager to the page the user ended on, so both
 * pagers stay in step.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import com.dallatix.extensions.setHtmlText
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.vdtbase.adapters.CustomPagerAdapter
import com.dallatix.vdtbase.databinding.ActivityIntroGalleryBinding
import com.dallatix.vdtbase.dataprovider.ImageGalleryViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.Constants

class GalleryIntroActivity : AppActivity() {
    private lateinit var binding: ActivityIntroGalleryBinding
    private var mImageGalleryViewModel: ImageGalleryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        makeFullscreen(false)

        mImageGalleryViewModel =
            intent.getParcelableExtra("PARCELABLE_VIEW_MODEL")
        binding.galleryTitle.text = mImageGalleryViewModel?.title
        binding.subtitle.text = mImageGalleryViewModel?.subtitle
        // The description is rendered as HTML rather than plain text.
        binding.description.setHtmlText(mImageGalleryViewModel?.description)
        // This needs imageNames, because the !! throws if the extra or its list is missing.
        binding.vpPager.adapter = CustomPagerAdapter(this, mImageGalleryViewModel?.imageNames!!)
        binding.indicator.setViewPager(binding.vpPager)
        binding.indicator.setVisibleOrGone(mImageGalleryViewModel?.imageNames!!.size > 1)

        binding.fullscreenButton.setOnClickListener {

            val intent = Intent(this, GalleryFullscreenActivity::class.java)

            // This uses the same extra key that GalleryFullscreenActivity reads.
            intent.putExtra("PARCELABLE_VIEW_MODEL", mImageGalleryViewModel)
            intent.putExtra(
                GalleryFullscreenActivity.CURRENT_GALLERY_IMAGE_INDEX,
                binding.vpPager.currentItem
            )

            // The request code lets onActivityResult recognise the reply from the full-screen
            // gallery.
            startActivityForResult(
                intent,
                Constants.ACTIVITY_INTENT_CODE_GALLERY,
                null
            )
        }

        binding.btnBack.setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result code is ignored, so a cancelled return leaves the pager
        // where it was.
        if (requestCode == Constants.ACTIVITY_INTENT_CODE_GALLERY && resultCode == RESULT_FIRST_USER) {
            // This is null when no data intent came back, and 0 when the key is missing.
            val currentImageIndexFullscreen = data?.getIntExtra(
                GalleryFullscreenActivity.CURRENT_GALLERY_IMAGE_INDEX, 0
            )

            // The page only moves when a data intent was returned.
            currentImageIndexFullscreen?.run {
                binding.vpPager.currentItem = currentImageIndexFullscreen
            }
        }
    }
}
