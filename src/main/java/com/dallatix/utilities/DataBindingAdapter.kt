/*
 * Generic RecyclerView adapter that inflates one data binding layout for every row, binds each
 * list item to it and reports clicks through onRowClicked. getItemViewType returns the layout id
 * itself, which onCreateViewHolder inflates, so all rows share one view type. Clicks come from the
 * whole row or, with listenForChildClick, from every leaf view inside it, each reporting the view,
 * position and item.
 */
package com.dallatix.utilities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.extensions.setSafeOnClickListener

class DataBindingAdapter<T>(private val viewId: Int, private val items: List<T>, private val listenForChildClick: Boolean = false, private val onRowClicked: (view: View, position: Int, model: T) -> Unit) : RecyclerView.Adapter<DataBindingAdapter.DataBindingViewHolder<T>>() {

    /**
     * Returning the layout resource id as the view type lets onCreateViewHolder inflate it
     * straight from viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return viewId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<T> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) {
        holder.bind(items[position])

        if (listenForChildClick){
            // Listeners go on leaf views only, so the callback receives the exact child that was
            // tapped.
            holder.itemView.setOnClickListenerToChild { view ->
                if (!items.isNullOrEmpty()) onRowClicked(view, position, items[position])
            }
        } else {
            holder.itemView.setSafeOnClickListener {
                if (!items.isNullOrEmpty()) onRowClicked(holder.itemView, position, items[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun View.setOnClickListenerToChild(onSafeClick: (View) -> Unit) {
        if (this is ViewGroup) {
            // The range includes childCount, one past the last index; getChildAt returns null
            // there and the ?. skips it.
            for (i in 0..childCount) {
                getChildAt(i)?.apply {
                    setOnClickListenerToChild(onSafeClick)
                }
            }
        } else {
            this.setSafeOnClickListener(onSafeClick)
        }

    }

    class DataBindingViewHolder<T>(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: T) {
            // 1 is the generated binding id of the layout's item variable
            binding.setVariable(1, item)
            // Applies the new item at once instead of on the next frame, so a recycled row never
            // draws its old data.
            binding.executePendingBindings()
        }
    }
}
