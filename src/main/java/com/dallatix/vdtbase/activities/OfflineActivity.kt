/*
 * Offers a retry of the download update check, using the download behaviour that matches the
 * activity that started this one. When the check reports back, AppDataProvider picks the next
 * activity from the caller's class name. This screen finishes only if that call returns true.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat

import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityOfflineBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.behaviors.AppBehaviors

class OfflineActivity : AppActivity(), DownloadHandler.IDownloadListener {
    private lateinit var binding: ActivityOfflineBinding
    private lateinit var behavior: () -> List<Long>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfflineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // callingActivity is set only when this screen was started for a result, so a plain start
        // falls through to the default behaviour.
        when (callingActivity?.className) {
            SplashActivity::class.java.name -> behavior = AppBehaviors.splashDownloadBehaviour
            LanguageActivity::class.java.name -> behavior = AppBehaviors.languageBehaviour
            IntroActivity::class.java.name -> behavior = AppBehaviors.introDownloadBehaviour
            else -> behavior = AppBehaviors.defaultDownloadBehaviour
        }
        // Arriving from the intro clears the saved skip-intro choice.
        if (callingActivity?.className == IntroActivity::class.java.name) Preferences.skipIntroActivity = false
        window.navigationBarColor = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        if (AppDataProvider.launchNextActivity(context, callingActivity?.className
                        ?: OfflineActivity::class.java.name)) finish()
    }

    fun download(view: View) {
        // Builds a fresh handler on each call. The when block above assigns behavior in every
        // case, so this works once onCreate has run.
        DownloadHandler(this, behavior, this).checkForPathListUpdates()
    }
}
