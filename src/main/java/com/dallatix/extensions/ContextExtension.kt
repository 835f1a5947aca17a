package com.dallatix.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * The drawable with this resource name, or null when there is none.
 */
@SuppressLint("DiscouragedApi")
fun Context.getResourceByName(name: String): Drawable? {
    // getIdentifier returns 0 when the app package has no drawable of that name.
    val id = resources.getIdentifier(name, "drawable", packageName)
    return if (id == 0) null else ContextCompat.getDrawable(this, id)
}
