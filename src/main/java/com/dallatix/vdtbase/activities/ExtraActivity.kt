/*
 * Shows the extra-content screen for the ExtraPathViewModel held by AppDataProvider, filling a
 * highlights list and an other list with BlockSheet rows through data-binding adapters. The view
 * model is fetched when the activity is constructed, and onCreate closes the activity at once if
 * there is none. Neither list reacts to row clicks, and onExitClicked just finishes the activity.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityExtraBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.BlockSheet
import com.dallatix.vdtbase.dataprovider.ExtraPathViewModel
import com.dallatix.vdtbase.support.AppActivity

class ExtraActivity : AppActivity() {

    /**
     * Being a private val, it is smart-cast to non-null after the check in onCreate, so later
     * reads there need no null handling.
     */
    private val mExtraPathViewModel : ExtraPathViewModel?  = AppDataProvider.getExtraPathViewModel()
    private lateinit var binding: ActivityExtraBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (mExtraPathViewModel == null) {
            finish()
            return
        }

        binding = ActivityExtraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.setVariable(BR.item, mExtraPathViewModel)

        window.statusBarColor = ContextCompat.getColor(window.context, R.color.colorCredits)

        val highlightsViewModel = mExtraPathViewModel.highlightsViewModel
        // Also true when highlightsViewModel itself is null, because the safe call then yields
        // null.
        if (highlightsViewModel?.items == null){
            // Without highlights the list container loses its top margin
            val lp = binding.rvContainer.layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin)
            binding.rvContainer.layoutParams = lp
        }

        // A missing item list falls back to emptyList(), so each adapter gets a list and the
        // RecyclerView simply shows no rows.
        binding.rvHighlights.adapter =  DataBindingAdapter<BlockSheet>(
                R.layout.item_extra_highlights,
                mExtraPathViewModel.highlightsViewModel?.items ?: emptyList(), true) { _, _, _ -> }

        binding.rvOther.adapter =  DataBindingAdapter<BlockSheet>(
                R.layout.item_extra_other,
                mExtraPathViewModel.otherViewModel?.items ?: emptyList(), true) { _, _, _ -> }



    }

    fun onExitClicked(view: View) {
        finish()
    }


}
