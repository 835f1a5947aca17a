package com.dallatix.vdtbase.dataprovider

import android.content.Intent

/**
 * Configures an intent before the next activity is launched; this one leaves the intent unchanged.
 */
object LaunchNextActivityIntent1 : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Nothing to configure on the intent
    }
}
