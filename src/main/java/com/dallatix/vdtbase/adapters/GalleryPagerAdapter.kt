/*
 * Supplies ViewPager pages, one per entry of images, and loads each name into its page's image
 * view through loadImageCenterInside. Each page's root view is also the key the pager keeps, so
 * creating, matching and removing a page all act on that same view.
 */
package com.dallatix.vdtbase.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dallatix.vdtbase.databinding.GalleryPagerItemBinding
import com.dallatix.vdtbase.support.loadImageCenterInside

/**
 * Full-screen gallery pages: each image name of the contents folder shown whole.
 */
class GalleryPagerAdapter(private val context: Context, private val images: List<String>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated unattached so that the container receives the view only once, through the
        // addView below.
        val binding = GalleryPagerItemBinding.inflate(LayoutInflater.from(context), container, false)
        binding.imageView.loadImageCenterInside(images[position])
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
