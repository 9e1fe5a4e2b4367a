package com.telbelix.base.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 网格布局分割
 */


public class GridLayoutDecoration extends RecyclerView.ItemDecoration
{

    private int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    public GridLayoutDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.mSpanCount = spanCount;
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % mSpanCount; // item column

        if (mIncludeEdge) {
            // With edges each column gets spacing*(spanCount-column)/spanCount on the left and
            // spacing*(column+1)/spanCount on the right. Example: spanCount 3, spacing 30 gives
            // left/right 30/10, 20/20 and 10/30. Neighbouring columns then sum to 30, and both
            // outer edges get 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount; // mSpacing - column * ((1f / spanCount) * mSpacing)
            outRect.right = (column + 1) * mSpacing / mSpanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < mSpanCount) { // top edge
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing; // item bottom
        } else {
            // Without edges the outer sides get 0. Example: spanCount 3, spacing 30 gives
            // left/right 0/20, 10/10 and 20/0. Each inner gap is still 30. Multiplying before
            // dividing keeps integer rounding small. spanCount must not be 0.
            outRect.left = column * mSpacing / mSpanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount; // mSpacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= mSpanCount) {
                outRect.top = mSpacing; // item top
            }
        }
    }

}
