package com.dallatix.utilities

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space pixels between the items of a linear list: above each item but the first, or left of
 * it in a horizontal list.
 */
class LinearLayoutSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1), for a view being removed, gets no offset, just like the first item.
        if (parent.getChildAdapterPosition(view) <= 0) return
        // Any other layout manager gets vertical spacing.
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = space
        } else {
            outRect.top = space
        }
    }
}
