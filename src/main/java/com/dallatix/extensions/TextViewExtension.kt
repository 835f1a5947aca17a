package com.dallatix.extensions

import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter

/**
 * Generated binding code calls this as TextViewExtensionKt.setHtmlText, with null while the item
 * is unset; null clears the text.
 */
@BindingAdapter("htmlText")
fun TextView.setHtmlText(html: String?) {
    // FROM_HTML_MODE_LEGACY separates block elements with blank lines, the behavior before Android
    // N.
    text = html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
}
