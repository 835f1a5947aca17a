package com.dallatix.utilities

import androidx.fragment.app.Fragment

/**
 * Base for the app's fragments.
 */
open class BaseFragment : Fragment() {

    /**
     * The parent fragment, else the host activity, that implements clazz; null when neither does.
     */
    fun <T> getTarget(clazz: Class<T>): T? {
        // The parent fragment is checked first, and either may be null, such as before attach.
        return listOfNotNull(parentFragment, activity).firstOrNull { clazz.isInstance(it) }?.let { clazz.cast(it) }
    }
}
