package com.dallatix.vdtbase.dataprovider

import android.content.Intent

/**
 * No-op intent setup, so the launch uses the intent exactly as built.
 */
object LaunchNextActivityIntent4 : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Nothing to configure on the intent
    }
}
