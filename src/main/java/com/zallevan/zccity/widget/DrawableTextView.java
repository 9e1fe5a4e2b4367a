/*
 * Attaches up to four compound drawables from XML attributes and scales each one to a per-side
 * pixel size. init reads the drawables, sizes and keep-ratio flag from the styled attributes, and
 * setupBounds fixes each drawable's bounds. setCompoundDrawables then draws them at those bounds
 * rather than at their intrinsic size. Without attributes nothing is attached.
 */
package com.zallevan.zccity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zallevan.zccity.R;

public class DrawableTextView extends AppCompatTextView {

    private Drawable mLeftDrawable;
    private Drawable mTopDrawable;
    private Drawable mRightDrawable;
    private Drawable mBottomDrawable;
    /**
     * Per-side target size in pixels. It stays 0 unless the matching attribute is set, and in that
     * case a drawable on that side gets 0x0 bounds.
     */
    private int mLeftSize;
    private int mTopSize;
    private int mRightSize;
    private int mBottomSize;
    /**
     * When true, size caps the longer side and the other side follows the drawable's intrinsic
     * aspect ratio. When false, the bounds are a size-by-size square.
     */
    private boolean mKeepRatio = true;

    public DrawableTextView(final Context context) {
        this(context, null);
    }

    public DrawableTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
            mLeftDrawable = array.getDrawable(R.styleable.DrawableTextView_dtvLeftDrawable);
            mTopDrawable = array.getDrawable(R.styleable.DrawableTextView_dtvTopDrawable);
            mRightDrawable = array.getDrawable(R.styleable.DrawableTextView_dtvRightDrawable);
            mBottomDrawable = array.getDrawable(R.styleable.DrawableTextView_dtvBottomDrawable);
            mLeftSize = array.getDimensionPixelOffset(R.styleable.DrawableTextView_dtvLeftSize, mLeftSize);
            mTopSize = array.getDimensionPixelOffset(R.styleable.DrawableTextView_dtvTopSize, mTopSize);
            mRightSize = array.getDimensionPixelOffset(R.styleable.DrawableTextView_dtvRightSize, mRightSize);
            mBottomSize = array.getDimensionPixelOffset(R.styleable.DrawableTextView_dtvBottomSize, mBottomSize);
            // Read before the setupBounds calls, because they consult mKeepRatio.
            mKeepRatio = array.getBoolean(R.styleable.DrawableTextView_dtvKeepRatio, mKeepRatio);
            setupBounds(mLeftDrawable, mLeftSize);
            setupBounds(mTopDrawable, mTopSize);
            setupBounds(mRightDrawable, mRightSize);
            setupBounds(mBottomDrawable, mBottomSize);
            // setCompoundDrawables uses the bounds assigned above, so the bounds must be set
            // first.
            setCompoundDrawables(mLeftDrawable, mTopDrawable, mRightDrawable, mBottomDrawable);
            array.recycle();
        }
    }

    /**
     * With size 48 and an intrinsic 100x50 drawable, isWider holds, ratio is 2.0 and the bounds
     * become 48x24. A 50x100 drawable gives ratio 0.5 and 24x48. A square drawable takes the else
     * branch with ratio 1 and stays size by size.
     */
    private void setupBounds(Drawable drawable, int size) {
        if (drawable != null) {
            int height = size;
            int width = size;
            if (mKeepRatio) {
                boolean isWider = drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight();
                double ratio = drawable.getIntrinsicWidth() * 1.0 / drawable.getIntrinsicHeight();
                if (isWider) {
                    height = (int) (size / ratio);
                } else {
                    width = (int) (size * ratio);
                }
            }
            drawable.setBounds(0, 0, width, height);
        }
    }

}
