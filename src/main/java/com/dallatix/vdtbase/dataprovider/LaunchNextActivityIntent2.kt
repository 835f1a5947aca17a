package com.dallatix.vdtbase.dataprovider

import android.content.Intent

/**
 * Intent callback for launching the next activity; applies no extras or flags.
 */
object LaunchNextActivityIntent2 : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Nothing to configure on the intent
    }
}
