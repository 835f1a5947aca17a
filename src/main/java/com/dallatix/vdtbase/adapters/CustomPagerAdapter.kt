/*
 * Supplies a ViewPager with pages built on demand: instantiateItem creates an ImageView, attaches
 * it to the container and returns the view itself as the page key, which isViewFromObject matches
 * by identity and destroyItem later detaches.
 */
package com.dallatix.vdtbase.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.dallatix.vdtbase.support.loadImage

/**
 * One page per image name of the contents folder, each filling the pager, center-cropped.
 */
class CustomPagerAdapter(private val context: Context, private val images: List<String>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * Identity comparison is enough because instantiateItem returns the very view it adds to the
     * container.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.loadImage(images[position])
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
