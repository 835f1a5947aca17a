/*
 * Lists the secondary items for one path. It looks up the view model through AppDataProvider using
 * the "EXTRA_PATH_UUID" string extra, shows its itemList in a RecyclerView with the item_panoramas
 * row layout, and starts each row's own intent when that row is clicked.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivitySecondaryBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.SecondaryItemViewModel
import com.dallatix.vdtbase.support.AppActivity

internal class SecondaryActivity : AppActivity () {

    private lateinit var mPanoramaViewModelList: List<SecondaryItemViewModel>
    private lateinit var binding: ActivitySecondaryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecondaryBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // The extra is required; if it is absent, the !! throws before any lookup.
        mPanoramaViewModelList = AppDataProvider.getSecondaryActivityViewModel(intent.getStringExtra("EXTRA_PATH_UUID")!!).itemList
        makeFullscreen(false)

        binding.recyclerView.adapter = DataBindingAdapter(
            R.layout.item_panoramas,
            mPanoramaViewModelList,
            onRowClicked = { _, _, sivm -> this.startActivity(sivm.intent) },
        )
    }

    /**
     * The View parameter lets this serve as a click handler, and it is otherwise ignored.
     */
    fun close(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }
}
