/*
 * Binds a list of items into one data-binding layout and sizes each row from the height of the
 * parent RecyclerView. onCreateViewHolder records that height, either at once or after the first
 * layout, and onBindViewHolder turns it into a row width. When there is no height yet, it falls
 * back to a share of the screen width. Clicks are wired either on the whole row or on every leaf
 * view inside it, depending on listenForChildClick.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.extensions.setSafeOnClickListener
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R

class MainDataBindingAdapter<T : Any> (
    private val viewId:Int,
    private val items:List<T>,
    private val ratio:Float,
    private val listenForChildClick:Boolean = false,
    private val onRowClicked: (view:View, position: Int, item: T) -> Unit
    ) : RecyclerView.Adapter<MainDataBindingAdapter.DataBindingViewHolder<T>>() {

    /**
     * Set from the parent in onCreateViewHolder. RecyclerView creates a holder before binding it,
     * so onBindViewHolder can use this field.
     */
    private lateinit var context:Context
    /**
     * Height of the parent RecyclerView in pixels; it stays 0 until that parent has been laid out.
     */
    private var itemHeight = 0

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returning the layout id as the view type makes RecyclerView pass it to onCreateViewHolder,
     * which inflates it directly.
     */
    override fun getItemViewType(position: Int): Int {
        return viewId
    }

    class DataBindingViewHolder<T> constructor(private val binding: ViewDataBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: T) {
            // The layout must declare a variable named item; executePendingBindings applies the
            // binding now rather than on the next frame.
            binding.setVariable(BR.item, item)
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<T> {
        context = parent.context
        val binding:ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), viewType, parent, false)
        val view = parent as View

        // If the parent already has its size, the height is read now. Otherwise a one-shot layout
        // listener reads it later, and rows bound before then use the screen-based width.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            itemHeight = view.height
        } else {
            view.addOnLayoutChangeListener( object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first, so the height is taken only on the first layout change.
                    view.removeOnLayoutChangeListener(this)
                    itemHeight = view.height
                }
            })
        }

        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) {

        holder.bind(items[position])
        val parent = holder.itemView as ViewGroup
        val container = holder.itemView.findViewById<ConstraintLayout>(R.id.pathContainer)
            val pathCard = holder.itemView.findViewById<CardView>(R.id.pathCard)
        val imageContainer = holder.itemView.findViewWithTag<RelativeLayout>("imageContainer")
        val exploracityImageContainer =  holder.itemView.findViewWithTag<LinearLayout>("exploracityImageContainer")
        // A single item fills the width; with several items, each gets a width derived from the
        // parent height.
        if (items.size == 1) {
            container.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            pathCard.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            container.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Keeps the row at ratio times the parent height: height 400 and ratio 1.5 give 600.
            // While the height is still 0, the width is three quarters of the screen, so a
            // 1080-pixel screen gives 810.
            var itemWidth = (itemHeight  * ratio).toInt()
            var screenWidth = Resources.getSystem().displayMetrics.widthPixels
            if (itemWidth == 0) {
                itemWidth = (screenWidth * .75).toInt()
            }

            // Layouts with the tagged LinearLayout get the width there, plus a gradient foreground
            // on imgPrimary. Other layouts must have the tagged RelativeLayout, and both it and
            // the card are set to the width.
            if (exploracityImageContainer != null) {
                exploracityImageContainer.layoutParams.width = itemWidth
                val imgPrimary = holder.itemView.findViewById<ImageView>(R.id.imgPrimary)
                imgPrimary.foreground = ContextCompat.getDrawable(context, R.drawable.gradient)
            } else {
                pathCard.layoutParams.width = itemWidth
                imageContainer.layoutParams.width = itemWidth
            }
        }


        // position is the value at bind time, and items[position] is read when the click happens.
        if (listenForChildClick) {
            setOnClickListenerToChild(holder.itemView) {
                if (items.count() > 0) {
                    onRowClicked(it, position, items[position])
                }
            }
        } else {
            holder.itemView.setSafeOnClickListener {
                if (items.count() > 0) {
                    onRowClicked(holder.itemView, position, items[position])
                }
            }
        }
    }

    /**
     * Walks the view tree depth-first and puts the safe click listener on every view that is not a
     * ViewGroup, passing the clicked leaf to onSafeClick. ViewGroups themselves get no listener.
     */
    private fun setOnClickListenerToChild(view: View?, onSafeClick:(view: View) -> Unit) {
        if (view !is ViewGroup) {
            view?.setSafeOnClickListener {
                onSafeClick(it)
            }
            return
        }
        var i = 0
        val count = view.childCount
        while (i <= count) {
            // getChildAt returns null for an index out of range, and such slots are skipped.
            if (view.getChildAt(i) == null) {
                i++
                continue
            }
            setOnClickListenerToChild(view.getChildAt(i), onSafeClick)
            i++
        }
    }
}
