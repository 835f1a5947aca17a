/*
 * Builds Google Maps marker icons by tinting the pin_off drawable and drawing a text label in its
 * middle, and adds two small helpers for map lookups and string resources looked up by name.
 * makeMapMarkerWithPathColor chains decode, tint and text drawing, then wraps the bitmap as a
 * BitmapDescriptor.
 */
package com.dallatix.vdtbase.support

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import com.dallatix.vdtbase.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun writeOnBitmap(context: Context, pin: Bitmap, text: String, textColor: Int): Bitmap? {
    val resources = context.resources
    val scale = resources.displayMetrics.density
    // The copy is mutable because Canvas can only draw into a mutable bitmap; the caller's pin
    // stays unchanged.
    val bitmap = pin.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(bitmap)

// new antialised Paint
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
// text color
    paint.color = textColor
    // CENTER alignment centers the text horizontally on x.
    paint.textAlign = Paint.Align.CENTER
// text size in pixels
    paint.textSize = 14 * scale
// text shadow
    paint.setShadowLayer(1f, 0f, 1f, Color.WHITE)

// draw text to the Canvas center
    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)
    var x = bitmap.width / 2
    // y is the text baseline, so the label sits just above the vertical center. For example, on a
    // 60 px tall pin y is 30 and the glyphs rise above it.
    var y = bitmap.height / 2

    canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
    return bitmap
}

fun makeMapMarkerWithPathColor(
    context: Context,
    text: String,
    @ColorInt color: Int
): BitmapDescriptor {
    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.pin_off)
    val tintedBitmap = tintImage(bitmap, color)!!
    val finalBitmap = writeOnBitmap(context, tintedBitmap, text, Color.BLACK)!!
    return BitmapDescriptorFactory.fromBitmap(finalBitmap)
}

fun tintImage(bitmap: Bitmap, @ColorInt color: Int): Bitmap? {
    val paint = Paint()
    // The multiplier is the bitwise inverse of color in the low 32 bits, so each channel becomes
    // src*(255-c)/255 + c; white pixels stay white and black pixels take the color, e.g. red
    // 0xFFFF0000 gives mul 0x0000FFFF, add 0xFFFF0000.
    paint.colorFilter = LightingColorFilter((0xFFFFFFFF - color).toInt(), color)
    val bitmapResult = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmapResult)
    canvas.drawBitmap(bitmap, 0f, 0f, paint)
    return bitmapResult
}

fun <K, V> Map<out K, V>.getOrDefaultCompat(key: K, defaultValue: V): V {
    // Also returns defaultValue when the key is present but mapped to null.
    return if (containsKey(key)) this[key] ?: defaultValue else defaultValue
}

@SuppressLint("DiscouragedApi")
fun getStringByIdName(context: Context, idName: String?): String? {
    val resources = context.resources
    val id = resources.getIdentifier(idName, "string", context.packageName)
    // getIdentifier returns 0 when no string resource has that name, which maps here to null.
    return if (id == 0) null else resources.getString(id)
}
