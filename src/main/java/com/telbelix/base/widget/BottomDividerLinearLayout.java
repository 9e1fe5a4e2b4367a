/*
 * A LinearLayout that paints a bottom divider over its children. The constructor reads height and
 * insets from XML and takes the paint colour from the divider colour resource, and dispatchDraw
 * paints the strip after the children.
 */
package com.telbelix.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telbelix.base.R;

/**
 * Description: 底部带分割线的 LinearLayout
 * <p>
 * The divider is drawn over the children along the bottom edge, inset by the left and right
 * offsets, in the divider colour. Height defaults to 1px.
 */
public class BottomDividerLinearLayout extends LinearLayout {

    private final Paint mPaint = new Paint();
    private final float mDividerHeight;
    private final float mLeftOffset;
    private final float mRightOffset;

    public BottomDividerLinearLayout(Context context) {
        this(context, null);
    }

    public BottomDividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomDividerLinearLayout);
        // getDimension already returns pixels, and the defaults are raw pixels: 1px high and no
        // inset.
        mDividerHeight = a.getDimension(R.styleable.BottomDividerLinearLayout_bdllDividerHeight, 1);
        mLeftOffset = a.getDimension(R.styleable.BottomDividerLinearLayout_bdllLeftOffset, 0);
        mRightOffset = a.getDimension(R.styleable.BottomDividerLinearLayout_bdllRightOffset, 0);
        // The TypedArray is shared by the framework and must be recycled once read.
        a.recycle();
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places the divider on top of the children; dispatchDraw runs even
        // when the ViewGroup skips onDraw.
        super.dispatchDraw(canvas);
        // For a layout 360 by 100px with height 2 and insets 16, the strip spans x 16 to 344 and y
        // 98 to 100.
        canvas.drawRect(mLeftOffset, getHeight() - mDividerHeight, getWidth() - mRightOffset, getHeight(), mPaint);
    }

}
