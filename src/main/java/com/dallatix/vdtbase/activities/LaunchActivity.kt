package com.dallatix.vdtbase.activities

import android.app.Activity
import android.content.Intent

/**
 * Starts activity T with the extras set in init. A request code of 0 or more asks for a result in
 * onActivityResult; the default -1 is a plain start.
 */
inline fun <reified T : Activity> Activity.launchActivity(requestCode: Int = -1, init: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    // init runs before the start, so any extras it sets reach the launched activity.
    intent.init()
    startActivityForResult(intent, requestCode)
}
