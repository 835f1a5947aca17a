/*
 * Shows one PlaylistItemViewModel through data binding. newInstance stores the model as a
 * parcelable argument under a fixed key. onCreateView reads it back and binds it to the layout's
 * item variable. A fragment created without newInstance has no arguments, so requireArguments
 * throws.
 */
package com.dallatix.vdtbase.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel

class PlaylistFragment : BaseFragment() {

    private lateinit var mPlaylistItemViewModel:PlaylistItemViewModel;

    companion object {

        fun newInstance(playlistItemViewModel: PlaylistItemViewModel): PlaylistFragment {

            val fragment = PlaylistFragment()
            val args = Bundle()
            args.putParcelable("PARCELABLE_VIEW_MODEL", playlistItemViewModel)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The key must match the one used in newInstance, and the non-null assertion throws if the
        // value is missing.
        mPlaylistItemViewModel = requireArguments().getParcelable<PlaylistItemViewModel>("PARCELABLE_VIEW_MODEL")!!

        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_playlist, container, false)

        binding.setVariable(BR.item,mPlaylistItemViewModel)

        return binding.root
    }
}
