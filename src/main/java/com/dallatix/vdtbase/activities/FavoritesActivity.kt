/*
 * Lists the user's favourites from AppDataProvider in a RecyclerView, opening PoiActivity for a
 * chosen point of interest or FavoritesAlertFragment to add one. The list field is shared with the
 * adapter and refilled on every onResume, so changes made on other screens appear on return. The
 * counter and visibility rules assume the list holds one placeholder entry besides the real
 * favourites.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityFavoritesBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.FavoriteViewModel
import com.dallatix.vdtbase.fragments.FavoritesAlertFragment
import com.dallatix.vdtbase.support.AppActivity

class FavoritesActivity : AppActivity() {

    private lateinit var binding: ActivityFavoritesBinding

    /**
     * Handed to the adapter by reference, so it must be changed in place and followed by
     * notifyDataSetChanged for the rows to update.
     */
    val list = ArrayList<FavoriteViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.addFavoritesButton.setOnClickListener {
            FavoritesAlertFragment.newInstance()
                    .show(this@FavoritesActivity.supportFragmentManager, null)
        }

        binding.recyclerView.itemAnimator = null

        binding.recyclerView.adapter = DataBindingAdapter<FavoriteViewModel>(R.layout.item_favorites, list) {
            _: View, _: Int, favorite: FavoriteViewModel ->

            // An id of -1 marks the entry that opens the add-favorites dialog
            if (favorite.idPoi != -1L) {
                val intent = Intent(this@FavoritesActivity, PoiActivity::class.java)
                intent.putExtra("EXTRA_PATH_ID", favorite.idPath)
                intent.putExtra("EXTRA_POI_ID", favorite.idPoi)
                // The path and POI ids travel as the EXTRA_PATH_ID and EXTRA_POI_ID extras.
                startActivityForResult(intent, RESULT_OK)
                return@DataBindingAdapter
            }

            FavoritesAlertFragment.newInstance()
                    .show(this@FavoritesActivity.supportFragmentManager, null)

        }
    }




    override fun onResume() {
        super.onResume()

        list.clear()
        list.addAll(AppDataProvider.getFavouritesActivityViewModels())

        binding.recyclerView.adapter!!.notifyDataSetChanged()

        // The placeholder is left out of the count: four entries give a quantity of 3, which
        // selects the plural form.
        binding.locationsNumber.text =
                resources.getQuantityString(R.plurals.favorites_counter, list.size - 1, list.size - 1)

        // With only the placeholder (size 1) the list is hidden and the add container shown; with
        // two or more entries it is the other way round.
        binding.recyclerView.setVisibleOrGone(list.size > 1)
        binding.addFavoritesContainer.setVisibleOrGone(list.size == 1)

    }






    fun close(view: View) {
        finish()
    }

}
