/*
 * Shows one article passed as a parcelable FeedViewModel, with an image that takes part in a
 * shared-element enter transition. onCreate postpones that transition, and loadImage's Glide
 * listener resumes it once the image has loaded or failed, so the animation starts with the image
 * in place. The title, date and HTML body are filled in after the transition ends, or at once when
 * no transition listener is set. A missing article closes the screen before anything loads.
 */
package com.dallatix.vdtbase.activities

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionListenerAdapter
import android.view.View
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityFeedDetailsBinding
import com.dallatix.vdtbase.dataprovider.FeedViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.pubDate

class FeedDetailsActivity : AppActivity() {

    private lateinit var binding: ActivityFeedDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        makeFullscreen(false)

        // This is paired with supportStartPostponedEnterTransition in both Glide callbacks. If
        // neither callback ran, the enter transition would stay postponed.
        supportPostponeEnterTransition()

        val feedData = intent.getParcelableExtra<FeedViewModel>("article")

        if(feedData == null) {
            finish()
            return
        }

        loadImage(feedData)

        // The zero margin and padding on body remove the web view's default page spacing. The
        // article content is inserted as is.
        val htmlContent = "<body style=\"margin: 0; padding: 0\">" + feedData.content + "</body>"
        // Colour 0 is fully transparent, so the layout behind the web view shows through.
        binding.feedDetailText.setBackgroundColor(0)
        // A screen recreated from saved state has no enter transition, so its text is filled at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && savedInstanceState == null) {
            window.sharedElementEnterTransition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    binding.pubDate.pubDate(feedData.pubDate)
                    binding.feedDetailTitle.text = feedData.title
                    // The HTML is loaded from a string with no base or history URL, decoded as
                    // UTF-8.
                    binding.feedDetailText.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
                }
            })
        }
        else {
            binding.pubDate.pubDate(feedData.pubDate)
            binding.feedDetailTitle.text = feedData.title
            binding.feedDetailText.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
        }
    }

    private fun loadImage(feedData: FeedViewModel) {
        val imageUrl = feedData.imageUrl
        // The transition name is the image URL, so it must match the name the list row's image
        // uses for the transition to pair them.
        binding.feedImage.transitionName = feedData.imageUrl
        Glide.with(context)
            .load(if(URLUtil.isValidUrl(imageUrl)) Uri.parse(imageUrl) else ContextCompat.getDrawable(context, R.drawable.foto_splash))
            .placeholder(R.drawable.foto_splash)
            .apply(RequestOptions.centerCropTransform())
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    supportStartPostponedEnterTransition()
                    // Returning false lets Glide still put the resource into the view.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // The transition is resumed on failure too, so a bad image cannot leave the
                    // screen waiting.
                    supportStartPostponedEnterTransition()
                    return false
                }
            })
            .into(binding.feedImage)
    }

    @Suppress("UNUSED_PARAMETER")
    fun close(view: View) { finish() }

    /**
     * Back goes straight to finish(), the same as close.
     */
    override fun onBackPressed() { finish() }
}
