/*
 * Data-binding adapters for custom XML attributes that format dates, load images and video, and
 * set a view's height. Relative names resolve under the VirtuallyYours content path. Most adapters
 * return early on null or empty input and leave the view as it was, which a recycled view shows as
 * stale content.
 */
package com.dallatix.vdtbase.support

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dallatix.vdtbase.R
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

@BindingAdapter("pubDate")
fun TextView.pubDate(pubDate: String?) {
    // Null or empty input leaves the previous text in place, while a value that fails to parse
    // sets the text to empty.
    if (pubDate.isNullOrEmpty()) return
    var date = ""
    try {
        // Input is read as an English string of day name, day, month, year, time and zone, and
        // rewritten as a two-digit day, full month name and year in the device locale.
        date = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(pubDate)?.let {
            SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(it)
        } ?: ""
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    text = date
}

@BindingAdapter("loadImage")
fun ImageView.loadImage(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return
    Glide.with(context)
        .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage))
        .dontAnimate()
        .transform(CenterCrop())
        .into(this)
}

@BindingAdapter("loadCircularImage")
fun ImageView.loadCircularImage(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return
    Glide.with(context)
        .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage))
        .dontAnimate()
        .circleCrop()
        .into(this)
}

@BindingAdapter("loadImageCenterInside")
fun ImageView.loadImageCenterInside(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return
    Glide.with(context)
        .load(File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage))
        .centerInside()
        .dontAnimate()
        .into(this)
}

@BindingAdapter("loadImageView")
fun ImageView.loadImageView(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return
    val file = File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage)
    // The file is decoded synchronously on the calling thread. A missing file leaves the current
    // image, while an undecodable one yields null and clears it.
    if (file.isFile) {
        val bmImg = BitmapFactory.decodeFile(file.absolutePath)
        setImageBitmap(bmImg)
    }
}

@BindingAdapter("loadImageNameOrUrl")
fun ImageView.loadImageNameOrUrl(loadImage: String?) {
    if (loadImage.isNullOrEmpty()) return
    Glide.with(context)
        .load(
            if (URLUtil.isValidUrl(loadImage))
                Uri.parse(loadImage)
            else
                File(VirtuallyYours.getInstance().configuration.appContentsPath, loadImage)
        )
        .transform(CenterCrop())
        .into(this)
}

@BindingAdapter("loadVideo")
fun PlayerView.loadVideo(videoName: String?) {
    if (videoName.isNullOrEmpty()) return
    // A new player is created on every bind, and the one it replaces is released; it starts
    // paused, so playback waits for the user.
    (player as? SimpleExoPlayer)?.release()
    player = ExoPlayerFactory.newSimpleInstance(
        context,
        DefaultRenderersFactory(context),
        DefaultTrackSelector(),
        DefaultLoadControl()
    )
    useController = true
    player!!.playWhenReady = false
    val mediaSource =
        AppMediaSource.buildMediaSource(Uri.parse(AppMediaSource.appendDataDir(videoName)))
    (player as SimpleExoPlayer).prepare(mediaSource)
}

@BindingAdapter("loadUrl")
fun ImageView.loadUrl(loadUrl: String?) {
    // Only null is skipped. An empty or non-URL string is not a valid URL, so the splash drawable
    // is loaded instead, and the same drawable shows while a real URL loads.
    if (loadUrl == null) return
    Glide.with(context)
        .load(
            if (URLUtil.isValidUrl(loadUrl))
                Uri.parse(loadUrl)
            else
                ContextCompat.getDrawable(context, R.drawable.foto_splash)
        )
        .placeholder(R.drawable.foto_splash)
        .transform(CenterCrop())
        .into(this)
}

@BindingAdapter("customHeight")
fun View.setLayoutHeight(height: Float) {
    // The float is truncated toward zero, so 120.7 becomes 120 pixels. The view must already have
    // layout params, and reassigning them requests a new layout.
    layoutParams = layoutParams.apply { this.height = height.toInt() }
}
