/*
 * Draws a divider drawable between the visible children of a RecyclerView, using settings that
 * Builder collects in a Param and passes to the private constructor. When ignoreViewOffset is
 * true, which is the default, the line is painted in onDrawOver on top of the children and
 * getItemOffsets reserves no space. When it is false, the line is painted in onDraw beneath the
 * children and getItemOffsets reserves exactly the divider's size after each item. HORIZONTAL
 * orientation puts a line below each child spanning the list width, and any other value puts one
 * to the right of each child spanning the height.
 */
package com.telbelix.base.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telbelix.base.R;
import com.telbelix.base.util.ResUtils;

/**
 * Add List行分割线
 * <p>
 */

public class LinearLayoutDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Configuration read on every draw and offset pass; it is the same instance the Builder
     * filled.
     */
    private Param mParam;

    private LinearLayoutDecoration() {

    }

    private LinearLayoutDecoration(Param param) {
        mParam = param;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Reserved gaps exist only in this mode, so drawing beneath the children places the line
        // in the gap rather than over item content.
        if (!mParam.ignoreViewOffset) {
            draw(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // No gap is reserved here, so the line is drawn after the children to stay visible over
        // their content.
        if (mParam.ignoreViewOffset) {
            draw(c, parent);
        }
    }

    private void draw(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        // In HORIZONTAL mode the line runs across the list's width, inset by padding plus left/right.
        // Otherwise it runs down the height, inset by top/bottom.
        if (mParam.orientation == LinearLayoutManager.HORIZONTAL) {
            final int left = parent.getPaddingLeft() + mParam.left;
            final int right = parent.getWidth() - parent.getPaddingRight() - mParam.right;
            drawHorizontalLine(c, parent, childCount, left, right);
        } else {
            final int top = parent.getPaddingTop() + mParam.top;
            final int bottom = parent.getHeight() - parent.getPaddingBottom() - mParam.bottom;
            drawVerticalLine(c, parent, childCount, top, bottom);
        }
    }

    private void drawHorizontalLine(Canvas c, RecyclerView parent, int childCount, int left, int right) {
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            // Example: with 10 visible children, startOffset 1 and endOffset 1, indexes 1 to 8 get
            // a line; index 0 fails index >= 1, and index 9 fails 10 - 9 > 1. Indexes count
            // attached children, not adapter positions, so the skipped items change as the list
            // scrolls.
            if (index >= mParam.startOffset && childCount - index > mParam.endOffset) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line begins just past the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mParam.divider.getIntrinsicHeight();
                mParam.divider.setBounds(left, top, right, bottom);
                mParam.divider.draw(c);
            }
        }
    }

    private void drawVerticalLine(Canvas c, RecyclerView parent, int childCount, int top, int bottom) {
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            if (index >= mParam.startOffset && childCount - index > mParam.endOffset) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line begins just past the child's right margin and is as wide as the
                // drawable's intrinsic width.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mParam.divider.getIntrinsicWidth();
                mParam.divider.setBounds(left, top, right, bottom);
                mParam.divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Drawing over the children needs no extra space, so outRect is left as RecyclerView
        // passed it.
        if (mParam.ignoreViewOffset) {
            return;
        }

        if (mParam.orientation == LinearLayoutManager.HORIZONTAL) {
            // The bottom offset matches the line height used in drawHorizontalLine, so each line
            // fits the gap below its item.
            outRect.set(0, 0, 0, mParam.divider.getIntrinsicHeight());
        } else {
            // The right offset matches the line width used in drawVerticalLine.
            outRect.set(0, 0, mParam.divider.getIntrinsicWidth(), 0);
        }

    }

    private static class Param
    {
        /**
         * The default divider is loaded from resources when the Param is created, which happens
         * when a Builder is constructed.
         */
        Drawable divider = ResUtils.getDrawable(R.drawable.recyclerview_divider);
        int orientation = LinearLayoutManager.HORIZONTAL; // default horizontal
        int left;
        int top;
        int right;
        int bottom;
        int startOffset = 0;
        int endOffset = 0;
        boolean ignoreViewOffset = true; // whether ignore view offset
    }

    public static class Builder
    {
        /**
         * This one instance is handed to build(), so setters called after build() also change any
         * decoration already built from this Builder.
         */
        Param mParam;

        public Builder() {
            mParam = new Param();
        }

        public Builder divider(Drawable divider) {
            mParam.divider = divider;
            return this;
        }

        public Builder orientation(int orientation) {
            mParam.orientation = orientation;
            return this;
        }

        public Builder left(int left) {
            mParam.left = left;
            return this;
        }

        public Builder top(int top) {
            mParam.top = top;
            return this;
        }

        public Builder right(int right) {
            mParam.right = right;
            return this;
        }

        public Builder bottom(int bottom) {
            mParam.bottom = bottom;
            return this;
        }

        public Builder startOffset(int startOffset) {
            mParam.startOffset = startOffset;
            return this;
        }

        public Builder endOffset(int endOffset) {
            mParam.endOffset = endOffset;
            return this;
        }

        public Builder ignoreViewOffset(boolean ignoreViewOffset) {
            mParam.ignoreViewOffset = ignoreViewOffset;
            return this;
        }

        public LinearLayoutDecoration build() {
            return new LinearLayoutDecoration(mParam);
        }

    }

}
