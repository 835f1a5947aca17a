package com.dallatix.vdtbase.support.behaviors

import android.app.Activity
import com.dallatix.vdtbase.dataprovider.PathActivityViewModel

/**
 * What an app customises: the path ids each screen downloads, and hooks that do nothing unless
 * overridden.
 */
abstract class Behaviors {

    /**
     * Each lambda returns the path ids that its screen downloads. They are var, so an app can swap
     * one at run time.
     */
    abstract var defaultDownloadBehaviour: () -> List<Long>
    abstract var splashDownloadBehaviour: () -> List<Long>
    abstract var introDownloadBehaviour: () -> List<Long>
    abstract var languageBehaviour: () -> List<Long>

    open fun splashAnimation(activity: Activity) {}

    open fun loadMenu(activity: Activity) {}

    /**
     * True when the click on a map item was handled here, so the path screen does nothing more.
     */
    open fun onItemClick(activity: Activity, pathActivityViewModel: PathActivityViewModel): Boolean = false
}
