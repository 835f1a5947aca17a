package com.dallatix.extensions

import android.view.View
import androidx.databinding.BindingAdapter
import com.dallatix.utilities.SafeClickListener
import it.galmetra.extensions.stayVisibleOrGone

/**
 * Taps that come less than a second after the last accepted one are dropped.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // This replaces any click listener set earlier, and SafeClickListener decides which taps reach
    // onSafeClick.
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}

/**
 * Generated binding code calls this as ViewExtensionKt.setVisibleOrGone.
 */
@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(visible: Boolean) = stayVisibleOrGone(visible)

/**
 * INVISIBLE keeps the view's space in the layout, unlike setVisibleOrGone.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * True only for VISIBLE, so an INVISIBLE or GONE view reads false.
 */
val View.visible: Boolean
    get() = visibility == View.VISIBLE
