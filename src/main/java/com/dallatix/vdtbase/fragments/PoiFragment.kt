/*
 * Shows one point of interest from the PoiViewModel passed in the fragment arguments, as an image
 * pager with a page indicator plus buttons for the item's extra outputs. newInstance stores the
 * view model as a parcelable. onCreateView reads it back and binds it to the layout, and
 * onViewCreated builds the pager and chooses the button layout from how many outputs there are. A
 * click resolves the output through AppDataProvider.getOutput and hands the resulting Intent to
 * the IPoiFragment callback taken in onAttach, while open-text outputs pass null.
 */
package com.dallatix.vdtbase.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.adapters.CustomPagerAdapter
import com.dallatix.vdtbase.databinding.FragmentPoiBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.ItemType
import com.dallatix.vdtbase.dataprovider.PlusOutputItemViewModel
import com.dallatix.vdtbase.dataprovider.PoiViewModel
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu

class PoiFragment : BaseFragment() {

    companion object {
        fun newInstance(poiViewModel: PoiViewModel): PoiFragment {
            val args = Bundle()
            // The key must match the one read in onCreateView, or the fragment cannot recover its
            // view model.
            args.putParcelable("PARCELABLE_VIEW_MODEL", poiViewModel)
            val fragment = PoiFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentPoiBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private lateinit var mPoiViewModel: PoiViewModel
    /**
     * Assigned in onAttach, which runs before the view exists, so it is set before any button
     * click handler can fire.
     */
    private lateinit var callback: IPoiFragment

    interface IPoiFragment {
        fun onPlusIntent(plusOutput: Intent?)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // requireArguments throws if the fragment was built without arguments, and the !! throws
        // if the key is absent, so instances are expected to come from newInstance.
        mPoiViewModel = requireArguments().getParcelable("PARCELABLE_VIEW_MODEL")!!
        _binding = FragmentPoiBinding.inflate(inflater, container, false)
        val root = binding.root
        // BR.item is the layout's data-binding variable, so the layout expressions read their
        // fields from this view model.
        binding.setVariable(BR.item, mPoiViewModel)
        return root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vpPager.adapter = CustomPagerAdapter(requireContext(), mPoiViewModel.images)
        binding.indicator.setViewPager(binding.vpPager)
        // The indicator is hidden only for exactly one image: with 3 images it shows, and with 0
        // images it stays visible.
        binding.indicator.setVisibleOrGone(mPoiViewModel.images.size != 1)
        // Zero outputs hide the single button, one output reuses that button with its own icon and
        // click, and two or more hide it and build an expandable menu instead.
        when (mPoiViewModel.plusOutputList.size) {
            0 -> {
                binding.btnAnimateMenu.visibility = View.GONE
            }
            1 -> {
                binding.btnAnimateMenu.setOnClickListener {
                    onExtraClicked(mPoiViewModel.plusOutputList.first())
                }
                selectButtonIcon(mPoiViewModel.plusOutputList.first().plusType, binding.btnAnimateMenu, false)
            }
            else -> {
                binding.btnAnimateMenu.visibility = View.GONE
                initExpandableButtons()
            }
        }
    }

    /**
     * Builds the menu in code and adds one mini button per output in list order, and each click
     * lambda captures its own output item.
     */
    private fun initExpandableButtons() {
        val menuFabMap = FloatingActionsMenu(context)
        // The behavior value is cast straight to Int, so the cast throws if the stored value is
        // not an Int.
        menuFabMap.findViewById<FloatingActionButton>(R.id.fab_expand_menu_button).colorNormal = mPoiViewModel.getBehavior("behavior_outputPoiButtonColor") as Int
        menuFabMap.findViewById<FloatingActionButton>(R.id.fab_expand_menu_button).colorPressed = mPoiViewModel.getBehavior("behavior_outputPoiButtonColor") as Int
        mPoiViewModel.plusOutputList.forEach {
            val fab = FloatingActionButton(context)
            fab.size = FloatingActionButton.SIZE_MINI
            fab.colorNormal = mPoiViewModel.getBehavior("behavior_outputPoiButtonColor") as Int
            fab.colorPressed = mPoiViewModel.getBehavior("behavior_outputPoiButtonColor") as Int
            selectButtonIcon(it.plusType, fab, true)
            fab.setOnClickListener { _ ->
                onExtraClicked(it)
            }
            menuFabMap.addButton(fab)
        }
        // The menu only appears once it is attached to the container view from the layout.
        binding.fabContainer.addView(menuFabMap)
    }

    @SuppressLint("RestrictedApi")
    private fun selectButtonIcon(type: ItemType, button: ImageButton, isFab: Boolean) {
        when (type) {
            ItemType.TYPE_MAP -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.icon_map) else button.setImageResource(R.drawable.icon_map)
            ItemType.TYPE_VIDEO -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.video_icon) else button.setImageResource(R.drawable.video_icon)
            ItemType.TYPE_SCRATCH -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.scopri_icon) else button.setImageResource(R.drawable.scopri_icon)
            ItemType.TYPE_DISCOVER -> if(isFab) (button as FloatingActionButton).setIcon(R.drawable.scopri_icon) else button.setImageResource(R.drawable.scopri_icon)
            ItemType.TYPE_AR -> if(isFab) (button as FloatingActionButton).setIcon(R.drawable.ar_icon) else button.setImageResource(R.drawable.ar_icon)
            ItemType.TYPE_LINK -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.link_icon) else button.setImageResource(R.drawable.link_icon)
            ItemType.TYPE_LINK_DOC -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.doc_icon) else button.setImageResource(R.drawable.doc_icon)
            ItemType.TYPE_IMAGE_360 -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.icon_360) else button.setImageResource(R.drawable.icon_360)
            ItemType.TYPE_3D -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.d3_icon) else button.setImageResource(R.drawable.d3_icon)
            ItemType.TYPE_OPEN_TEXT -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.text_icon) else button.setImageResource(R.drawable.text_icon)
            ItemType.TYPE_IMAGE_MAPPING -> if (isFab) (button as FloatingActionButton).setIcon(R.drawable.icon_image_mapping) else button.setImageResource(R.drawable.icon_image_mapping)
            else -> {}
        }
    }

    /**
     * An open-text output sends null to the callback, and any other output is resolved from its
     * sheetItemId together with the view model's idPath.
     */
    private fun onExtraClicked(plusOutputItemViewModel: PlusOutputItemViewModel) {
        if (plusOutputItemViewModel.plusType == ItemType.TYPE_OPEN_TEXT) {
            callback.onPlusIntent(null)
        } else {
            callback.onPlusIntent(AppDataProvider.getOutput(plusOutputItemViewModel.sheetItemId, mPoiViewModel.idPath))
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the pager to refresh its pages whenever the fragment comes back to the foreground.
        binding.vpPager.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment holding the destroyed view hierarchy, and the
        // binding getter throws if it is used after this point.
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the object returned by getTarget does not implement IPoiFragment.
        this.callback = getTarget(IPoiFragment::class.java) as IPoiFragment
    }
}
