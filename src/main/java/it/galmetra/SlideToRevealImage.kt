package it.galmetra

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import it.galmetra.extensions.loadImage

/**
 * A base image with images laid over it. Each overlay shows from the left edge up to the thumb of
 * its own seek bar, so sliding the thumb reveals or covers the image beneath.
 * Set the images, then call build().
 */
class SlideToRevealImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * One per added image, in order, once build() has run. Progress runs from 0 to 100.
     */
    val seekBars = arrayListOf<SeekBar>()

    private var baseImage: String? = null
    /**
     * Each pair holds an overlay's image path and the thumb drawable of its seek bar.
     */
    private val images = arrayListOf<Pair<String, Drawable>>()
    private val overlays = arrayListOf<ImageView>()
    private var thumbAtBottom = false

    /**
     * True puts the seek bars at the bottom of the view; otherwise they sit across its middle.
     */
    fun thumbAtBottom(atBottom: Boolean) {
        thumbAtBottom = atBottom
    }

    fun setBaseImage(path: String) {
        baseImage = path
    }

    fun addImage(path: String, thumb: Drawable) {
        images.add(path to thumb)
    }

    /**
     * Each overlay starts half revealed.
     */
    fun build() {
        // Call build once; a second call adds every view again. The base image is added first, so
        // it is drawn under every overlay, and each later overlay sits above the one before.
        addView(imageView(baseImage))
        val bars = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        images.forEachIndexed { index, (path, thumb) ->
            overlays.add(imageView(path).also { addView(it) })
            val seekBar = SeekBar(context)
            seekBar.thumb = thumb
            // A transparent track leaves only the thumb visible.
            seekBar.progressDrawable = ColorDrawable(Color.TRANSPARENT)
            // No padding, so the thumb's center sits at the overlay's clip edge.
            seekBar.setPadding(0, 0, 0, 0)
            // Progress works as a percentage of the width: on an 800 px view, progress 25 clips
            // the overlay at x = 200.
            seekBar.max = 100
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = reveal(index)
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            seekBars.add(seekBar)
            bars.addView(seekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Setting progress calls reveal(index), which needs this bar already in seekBars.
            // Before layout the width is 0 and the clip is empty; onSizeChanged applies it again.
            seekBar.progress = seekBar.max / 2
        }
        // The bars are added last, so they sit above every image and receive touches.
        addView(bars, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, if (thumbAtBottom) Gravity.BOTTOM else Gravity.CENTER_VERTICAL))
    }

    private fun imageView(path: String?) = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        loadImage(path)
    }

    private fun reveal(index: Int) {
        val seekBar = seekBars[index]
        overlays[index].clipBounds = Rect(0, 0, width * seekBar.progress / seekBar.max, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The clip is built from the width, so it is recomputed whenever the size changes.
        seekBars.indices.forEach { reveal(it) }
    }
}
