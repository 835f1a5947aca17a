package it.galmetra.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

fun ImageView.loadImage(imagePath: String?) {
    // decodeFile reads imagePath as a local file path and returns null on a missing or undecodable
    // file, leaving an empty BitmapDrawable instead of throwing.
    val bitmap : Bitmap? = BitmapFactory.decodeFile(imagePath)
    setImageDrawable(BitmapDrawable(context.resources,bitmap))
}

fun ImageView.loadImage(imgDrawable: Drawable?) {
    setImageDrawable(imgDrawable)
}

/**
 * GONE removes the view from layout, unlike INVISIBLE.
 */
fun View.stayVisibleOrGone(visible:Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
