/*
 * Adds a fixed gap of divider pixels around each item of a RecyclerView. The gap applies only when
 * its layout manager is a LinearLayoutManager; other managers get no offsets. Along the main axis,
 * each item gets a gap on its leading side and the last item also on its trailing side. Both
 * cross-axis sides get a gap unless onlyMainDirection is set.
 */
package com.zallevan.zccity.widget

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class LinearSpaceDecoration(private val divider: Int, private val onlyMainDirection: Boolean = false) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (parent.layoutManager as? LinearLayoutManager)?.apply {
            // For a view with no adapter position (-1), isLast is false unless the adapter is
            // empty.
            val itemPosition = parent.getChildAdapterPosition(view)
            val isLast = (itemPosition == (parent.adapter.itemCount - 1))
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                whenHorizontal(outRect, isLast)
            } else {
                whenVertical(outRect, isLast)
            }
        }
    }

    /**
     * With divider=8 and three items, each gets left=8 and only the third gets right=8, so every
     * gap is 8px, ends included.
     */
    private fun whenHorizontal(outRect: Rect, isLast: Boolean) {
        if (!onlyMainDirection) {
            outRect.bottom = divider
            outRect.top = divider
        }

        outRect.left = divider
        outRect.right = if (isLast) {
            divider
        } else {
            0
        }
    }

    private fun whenVertical(outRect: Rect, isLast: Boolean) {
        // When true, the cross-axis sides are not assigned at all, so they keep whatever value
        // outRect already holds.
        if (!onlyMainDirection) {
            outRect.right = divider
            outRect.left = divider
        }

        outRect.top = divider
        outRect.bottom = if (isLast) {
            divider
        } else {
            0
        }
    }


}
