/*
 * Shows a fullscreen splash screen with an animation, then after 1500 ms either opens
 * LanguageActivity when AppDataProvider.hasLanguage() is true or asks the download handler to
 * check for path list updates. Once the handler reports back through onUpdateExecuted,
 * AppDataProvider picks and launches the next activity and the splash closes.
 */
package com.dallatix.vdtbase.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivitySplashBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.DownloadHandler
import com.dallatix.vdtbase.support.behaviors.AppBehaviors

class SplashActivity : AppActivity(), DownloadHandler.IDownloadListener {


    /**
     * Built when the activity is constructed, with this activity as both its context and its
     * listener, so its update check ends in onUpdateExecuted.
     */
    private var downloadHandler: DownloadHandler = DownloadHandler(this, AppBehaviors.splashDownloadBehaviour, this)
    private lateinit var binding: ActivitySplashBinding
    override fun onCreate(inBundle: Bundle?) {
        super.onCreate(inBundle)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // hide navigation bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )


        // hide action bar
        makeFullscreen(true)


        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (AppDataProvider.hasLanguage()) {
                val intent = Intent(this@SplashActivity, LanguageActivity::class.java)
                // A negative request code means no result is ever delivered back, so this acts
                // like a plain start.
                startActivityForResult(intent, -1, null)
                finish()
            } else {
                downloadHandler.checkForPathListUpdates()
            }
        }, 1500)

        AppBehaviors.splashAnimation(this)
    }

    /**
     * Overriding finish puts the anim_in/anim_out transition on every exit, both after the
     * language branch and after the update callback.
     */
    override fun finish() {
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out)
        super.finish()
    }

    /**
     * Called whether or not an update ran; both cases pass this class name so AppDataProvider can
     * decide what follows the splash.
     */
    override fun onUpdateExecuted(alreadyUpdated: Boolean) {
        AppDataProvider.launchNextActivity(context, javaClass.name)
        finish()
    }
}
