/*
 * Lets the user pick a language from the list AppDataProvider supplies, shown fullscreen with
 * hidden navigation. A tap looks up the Language for the item's code, makes it the current
 * VirtuallyYours language and starts the download handler's update check. When the handler calls
 * onUpdateExecuted, the next screen launches and this one finishes.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityLanguageBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.LanguageItemViewModel
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class LanguageActivity : AppActivity(), DownloadHandler.IDownloadListener{
    private lateinit var binding: ActivityLanguageBinding
    private lateinit var mSelectedLanguage : Language
    private var downloadHandler : DownloadHandler = DownloadHandler(this,AppBehaviors.languageBehaviour, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        makeFullscreen(false)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        binding.recyclerView.apply {
            // The lookup result is forced non-null, so an item code with no matching Language
            // throws here. The language is set before the update check begins.
            adapter = DataBindingAdapter(R.layout.item_language, AppDataProvider.getLanguages()) { _: View, pos: Int, model: LanguageItemViewModel ->
                mSelectedLanguage = Language.QueryManager.getLanguage(model.code)!!
                VirtuallyYours.currentLanguage = mSelectedLanguage
                downloadHandler.checkForPathListUpdates()
            }
        }
    }

    /**
     * The alreadyUpdated value is ignored, so the flow moves on either way.
     */
    override fun onUpdateExecuted(alreadyUpdated : Boolean) {
        AppDataProvider.launchNextActivity(this)
        finish()
    }
}
