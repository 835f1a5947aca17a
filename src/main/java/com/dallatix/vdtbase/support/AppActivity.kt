/*
 * Gives each subclass a base context set to the current VirtuallyYours language and then wrapped
 * by ViewPump, so inflation runs through ViewPump's interceptors.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import com.dallatix.utilities.LocaleHelper
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import io.github.inflationx.viewpump.ViewPumpContextWrapper

open class AppActivity : PermissionActivity() {
    override fun attachBaseContext(newBase: Context) {
        val wrap = LocaleHelper.wrap(newBase, VirtuallyYours.currentLanguage.code)
        super.attachBaseContext(ViewPumpContextWrapper.wrap(wrap))
    }
}
