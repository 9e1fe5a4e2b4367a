/*
 * Draws a row of count square cells inside a border, with one filled dot for each value held in
 * mResults. Callers push values with addResult, pop them with removeResult and reset with
 * clearResult, and each change redraws. When the list reaches count entries, the InputCallBack
 * receives the values joined into one string. The cell side, size, is shared by onMeasure,
 * onSizeChanged and onDraw, and onDraw uses whichever of them wrote it last.
 */
package com.zallevan.zccity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telbelix.base.util.ResUtils;
import com.zallevan.zccity.R;

import java.util.ArrayList;

public class PasswordInputView extends View {

    private int count = 6;
    /**
     * Side length of one cell in pixels. It starts at 30dp in init, and both onMeasure and
     * onSizeChanged overwrite it.
     */
    private int size;

    private int mBorderColor = Color.parseColor("#c0ccda");
    private int mDotColor = ResUtils.getColor(R.color.colorFontPrimary);
    private Paint mDotPaint;
    private Paint mBorderPaint;

    private RectF mRoundRect;
    private int mRoundRadius;

    private ArrayList<Integer> mResults;
    private InputCallBack inputCallBack;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        float density = getResources().getDisplayMetrics().density;
        setFocusable(true);
        setFocusableInTouchMode(true);
        mResults = new ArrayList<>();
        size = (int) (density * 30);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(mBorderColor);

        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setStrokeWidth(3);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(mDotColor);

        mRoundRect = new RectF();
        mRoundRadius = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // -1 marks an AT_MOST dimension, which is derived from the other side. For width AT_MOST
        // and height EXACTLY 120, width becomes 120*6 = 720 and size becomes 120. If both are
        // AT_MOST at density 3, height takes the 90px default and width becomes 540.
        if (width == -1) {
            if (height != -1) {
                width = height * count;
                size = height;
            } else {
                height = size;
                width = height * count;
            }
        } else {
            if (height == -1) {
                height = width / count;
                size = height;
            }
        }
        // Clamps each side to its spec size, so a derived width of 720 under an AT_MOST 600 spec
        // is measured as 600.
        setMeasuredDimension(Math.min(width, sizeWidth), Math.min(height, sizeHeight));
    }

    private int measureWidth(int widthMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int valW = MeasureSpec.getSize(widthMeasureSpec);
        switch (modeW) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                return valW;
            case MeasureSpec.AT_MOST:
                return -1;
        }
        return -1;
    }

    private int measureHeight(int heightMeasureSpec) {
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int valH = MeasureSpec.getSize(heightMeasureSpec);
        switch (modeH) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                return valH;
            case MeasureSpec.AT_MOST:
                return -1;
        }
        return -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the cell side from the laid-out size with a fixed divisor of 6. For 600x120
        // this gives min(120, 100) = 100.
        size = Math.min(h, w / 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulling the right and bottom edges in by the 2px stroke width keeps those border strokes
        // inside the view.
        int width = this.getWidth() - 2;
        int height = this.getHeight() - 2;
        mRoundRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRoundRect, mRoundRadius, mRoundRadius, mBorderPaint);

        // Draws count - 1 vertical dividers at multiples of size, splitting the border into cells.
        for (int j = 1; j < count; j++) {
            int x = size * j;
            canvas.drawLine(x, 0, x, height, mBorderPaint);
        }
        int radius = size / 6;

        // Each dot is centred in its cell. With size 90 the radius is 15 and the second dot sits
        // at (135, 45).
        for (int i = 0; i < mResults.size(); i++) {
            canvas.drawCircle((float) (size * (i + 0.5)), size / 2, radius, mDotPaint);
        }
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public void clearResult() {
        mResults.clear();
        invalidate();
    }

    /**
     * Values beyond count are ignored. When the callback fires, each value is appended in decimal
     * with no separator, so only single digits map one-to-one onto characters.
     */
    public void addResult(int result) {
        if (mResults.size() < count) {
            mResults.add(result);
            invalidate();
            // Runs after every accepted value. The callback fires each time the list becomes full,
            // including again after a clear or remove followed by re-entry.
            ensureFinishInput();
        }
    }

    /**
     * Drops the latest value. It does nothing when the list is empty and never fires the callback.
     */
    public void removeResult(){
        if(!mResults.isEmpty()){
            mResults.remove(mResults.size() - 1);
            invalidate();
        }
    }

    protected void ensureFinishInput() {
        if (mResults.size() == count && inputCallBack != null) {
            StringBuilder sb = new StringBuilder();
            for (Integer i : mResults) {
                sb.append(i);
            }
            inputCallBack.onInputFinish(sb.toString());
        }
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }
}
