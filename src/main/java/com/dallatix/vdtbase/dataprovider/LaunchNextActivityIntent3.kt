package com.dallatix.vdtbase.dataprovider

import android.content.Intent

/**
 * Passed where an (Intent) -> Unit is expected; adds nothing to the intent.
 */
object LaunchNextActivityIntent3 : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Nothing to configure on the intent
    }
}
