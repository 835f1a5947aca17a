/*
 * Serves the PoiFragment entries of a shared list as ViewPager pages, indexed by position, and
 * only the current page is resumed.
 */
package com.dallatix.vdtbase.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.dallatix.vdtbase.fragments.PoiFragment

class PoiPagerAdapter(fragmentManager: FragmentManager, private val poisFragment: ArrayList<PoiFragment>) : FragmentStatePagerAdapter (fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return poisFragment.size
    }

    override fun getItem(position: Int): Fragment {
        return poisFragment[position]
    }

    /**
     * Reporting every page as POSITION_NONE forces a full rebuild after notifyDataSetChanged,
     * which keeps the pager in step with list edits.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
