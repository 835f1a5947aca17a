package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityMainBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.ItemType
import com.dallatix.vdtbase.dataprovider.PathItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.IAPEngine
import com.dallatix.vdtbase.support.IAPEngineListener
import com.dallatix.vdtbase.support.MainDataBindingAdapter
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivity : AppActivity(), DownloadHandler.IDownloadListener, IAPEngineListener {

    lateinit var binding: ActivityMainBinding

    private var iapEngine: IAPEngine? = null

    private var selectedPathItemViewModel: PathItemViewModel? = null

    val mMainPathList = ArrayList<PathItemViewModel>()
    val mSecondaryPathList = ArrayList<PathItemViewModel>()

    /**
     * The activity serves as both the host and the download callback, so checkForPathListUpdates
     * results come back through onUpdateExecuted.
     */
    private val downloadHandler = DownloadHandler(this, AppBehaviors.defaultDownloadBehaviour, this)


    /*
     * Events
     *
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)



        // iapEngine stays null when the app has no IAP module; the calls below that use ?. are
        // then skipped.
        if (AppDataProvider.hasIAPModule()) {
            iapEngine= IAPEngine(context, this)
        }

        // Setup my Recyclers
        binding.recyclerView.apply {
            adapter = MainDataBindingAdapter(R.layout.item_path, mMainPathList, 0.82f) { view, position, pathItemViewModel ->

                onPathItemClicked(pathItemViewModel)

            }

        }

        binding.recyclerViewBottom.apply {
            adapter = DataBindingAdapter(R.layout.item_panorama, mSecondaryPathList) { view, position, pathItemViewModel ->

                onPathItemClicked(pathItemViewModel)

            }
        }

        // Each list loads in its own coroutine, and each fills only its own list and adapter on the
        // UI thread, where the adapters read them. Filling replaces the list, so a reload from
        // onUpdateExecuted that runs at the same time never doubles it.
        GlobalScope.launch {
            val mainItems = AppDataProvider.getMainPathItemViewModels()

            runOnUiThread {
                mMainPathList.clear()
                mMainPathList.addAll(mainItems)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        GlobalScope.launch {
            val secondaryItems = AppDataProvider.getSecondaryPathItemViewModels()

            runOnUiThread {
                mSecondaryPathList.clear()
                mSecondaryPathList.addAll(secondaryItems)
                binding.recyclerViewBottom.adapter?.notifyDataSetChanged()
            }

        }

        // Load the menu....
        AppBehaviors.loadMenu(this)
    }

    private fun onPathItemClicked(pathItemViewModel: PathItemViewModel) {

        // Stored before any purchase or download starts, because continueOnUpdateExecuted and
        // onPurchaseResult read it back when their callbacks arrive.
        selectedPathItemViewModel = pathItemViewModel

        // Check first for IAP
        if (pathItemViewModel.hasInAppPurchase() && iapEngine?.isPurchased(pathItemViewModel.skuCode!!) != true
                && pathItemViewModel.status != PathListStatus.Status.ok) {

            // The SKU code is lowercased with the default locale before the query, so SKU details
            // are looked up in lowercase.
            iapEngine?.getSkuDetailAsync(listOf(pathItemViewModel.skuCode!!.lowercase(Locale.getDefault()))) { result, list ->
                if (result.responseCode == BillingResponseCode.OK) {

                    if (list != null) {
                        // Only one SKU is queried, so only the first detail is used. An empty list
                        // launches no billing flow and shows no toast.
                        list.firstOrNull()?.let {
                            val billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(it)
                                .build()

                            iapEngine?.launchBillingFlow(this@MainActivity, billingFlowParams)

                        }
                    }
                } else {
                    Toast.makeText(
                        this@MainActivity.context,
                        R.string.error_toast_unable_to_buy_path,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else {
            // If the path is not installed, check for it....
            if (pathItemViewModel.status == PathListStatus.Status.new) {
                // A new_ status means the path is not installed yet, so its single path list is
                // checked for updates first.
                downloadHandler.checkForPathListUpdates(arrayListOf(PathListStatus.QueryManager.getPathListStatus(pathItemViewModel.uuidPath)!!.id))
            } else {
                // Passing true skips the reload and opens the path directly.
                onUpdateExecuted(true)
            }
        }



    }

    fun onExtraClicked(view: View) {

        // Only the first extra item is used. If there is none, the click does nothing.
        val pathItemViewModel = AppDataProvider.getExtraPathItemViewModels().firstOrNull()

        pathItemViewModel?.let {

            selectedPathItemViewModel = pathItemViewModel

            // If the path is not installed, check for it....
            if (pathItemViewModel.status == PathListStatus.Status.new) {
                downloadHandler.checkForPathListUpdates(arrayListOf(PathListStatus.QueryManager.getPathListStatus(pathItemViewModel.uuidPath)!!.id))
            } else {
                onUpdateExecuted(true)
            }
        }

    }

    override fun onUpdateExecuted( alreadyUpdated: Boolean ) {
        if ( alreadyUpdated)
            continueOnUpdateExecuted()
        else {

            // Both lists are emptied while the reload runs. The adapters are notified at once so
            // they never show the emptied lists as stale data.
            mMainPathList.clear()
            mSecondaryPathList.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            binding.recyclerViewBottom.adapter?.notifyDataSetChanged()

            GlobalScope.launch {

                val mainItems = AppDataProvider.getMainPathItemViewModels()
                val secondaryItems = AppDataProvider.getSecondaryPathItemViewModels()

                // The lists are refilled on the UI thread, where the adapters read them, and
                // replaced, so a first load from onCreate that ends meanwhile is not added twice.
                // continueOnUpdateExecuted starts activities, so it runs on the UI thread and only
                // after both lists have been refilled.
                runOnUiThread {
                    mMainPathList.clear()
                    mMainPathList.addAll(mainItems)
                    mSecondaryPathList.clear()
                    mSecondaryPathList.addAll(secondaryItems)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    binding.recyclerViewBottom.adapter?.notifyDataSetChanged()

                    continueOnUpdateExecuted()

                }
            }
        }
    }

    internal fun continueOnUpdateExecuted() {
        // This requires a prior click or extra selection. If no path list status or path is found,
        // nothing opens.
        val pathListStatus = PathListStatus.QueryManager.getPathListStatus(selectedPathItemViewModel!!.uuidPath)

        // Check if the path is installed properly
        if (pathListStatus != null) {
            val path = Path.QueryManager.getPath(pathListStatus.uuid)

            if (path != null) {
                val pathUuid = pathListStatus.uuid

                // Tags are tested in this order and the first match wins. For example, a tag that
                // contains both "path-main" and "path-extra" opens PathActivity.
                if (path.tag.contains("path-main")) {
                    // Go to Path Activity...
                    launchActivity<PathActivity> { putExtra("EXTRA_PATH_UUID", pathUuid) }

                } else if (path.tag.contains("path-extra")) {
                    launchActivity<ExtraActivity> {  }

                } else if (path.tag.contains("path-exploracity-game")) {

                    // Now for Exploracity, the activity opened is controlled with an Application setting...
                    // Just showing the extra intro activity can be controlled from an Application setting...

                    if ( Preferences.skipGameIntroActivity ) {
                        try {
                            // The game activities are resolved by name at runtime. If the class is
                            // absent, nothing starts and only the stack trace is printed.
                            val gameLandingActivityClass = Class.forName("com.dallatix.vdtbase.activities.GameLandingActivity")
                            startActivity(
                                Intent(this, gameLandingActivityClass).apply {
                                    putExtra("EXTRA_PATH_UUID", pathUuid )
                                }
                            )

                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            val gameIntroActivityClass = Class.forName("com.dallatix.vdtbase.activities.GameIntroActivity")
                            startActivity(
                                Intent(this, gameIntroActivityClass).apply {
                                    putExtra("EXTRA_PATH_UUID", pathUuid )
                                }
                            )

                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // other paths just go to the secondary activity

                    val secondaryActivityViewModel= AppDataProvider.getSecondaryActivityViewModel(pathUuid)

                    // With exactly one item, that item's intent opens directly. An empty playlist
                    // opens PlaylistActivity. Every other case, including an empty list that is
                    // not a playlist, opens SecondaryActivity.
                    if ( secondaryActivityViewModel.itemList.size == 1) {
                        // If we have only 1 item, on this, then go there directly
                        startActivity( secondaryActivityViewModel.itemList.first().intent )
                    } else if ( secondaryActivityViewModel.itemList.isEmpty()
                            && secondaryActivityViewModel.type == ItemType.TYPE_PLAYLIST ) {
                        launchActivity<PlaylistActivity> { }
                    } else {
                        launchActivity<SecondaryActivity> { putExtra("EXTRA_PATH_UUID", pathUuid) }
                    }
                }
            }
        }
    }

    override fun onPurchaseResult(billingResult: BillingResult) {

        // A purchase result that arrives with no selected item is ignored.
        selectedPathItemViewModel?.let {
            when (billingResult.responseCode) {

                BillingResponseCode.OK -> {
                    // Paid, Now we have to check if the path is newly installed
                    if (it.status == PathListStatus.Status.new) {
                        downloadHandler.checkForPathListUpdates(arrayListOf(PathListStatus.QueryManager.getPathListStatus(it.uuidPath)!!.id))
                    } else {
                        // This no-argument call relies on the declared default for alreadyUpdated.
                        onUpdateExecuted()
                    }
                }

                // An already owned item follows the same steps as a completed purchase, so a
                // status still at new_ triggers another update check.
                BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // So if the status is still new, that means the infor needs to be refreshed
                    //   this will run another check for updates if its still new
                    if (it.status == PathListStatus.Status.new) {
                        downloadHandler.checkForPathListUpdates(arrayListOf(PathListStatus.QueryManager.getPathListStatus(it.uuidPath)!!.id))
                    } else {
                        onUpdateExecuted()
                    }
                }

                else -> {
                    // Any other response code, including a user cancel, shows the same error
                    // toast.
                    Toast.makeText(
                        context,
                        R.string.error_toast_unable_to_buy_path,
                        Toast.LENGTH_LONG
                    ).show()

                }

            }
        }
    }
}
