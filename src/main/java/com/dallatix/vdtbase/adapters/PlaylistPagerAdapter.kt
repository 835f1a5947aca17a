/*
 * Supplies a ViewPager with pages from a caller-owned list of PlaylistFragment instances, one page
 * per entry in list order, and only the visible page is resumed.
 */
package com.dallatix.vdtbase.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.dallatix.vdtbase.fragments.PlaylistFragment

class PlaylistPagerAdapter(fragmentManager: FragmentManager, private val playlistFragment: ArrayList<PlaylistFragment>) : FragmentStatePagerAdapter (fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return playlistFragment.size
    }

    override fun getItem(position: Int): Fragment {
        return playlistFragment[position]
    }

    /**
     * POSITION_NONE marks every page as stale on notifyDataSetChanged, so the pager rebuilds from
     * the current list after entries change.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
