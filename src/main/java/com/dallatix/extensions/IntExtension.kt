package com.dallatix.extensions

import android.content.res.Resources

/**
 * Dp to pixels at the screen density, truncated: 23 gives 69 at density 3.
 */
val Int.convertDpToPixel: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
