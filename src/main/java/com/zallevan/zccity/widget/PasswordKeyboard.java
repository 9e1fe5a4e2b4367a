/*
 * Numeric keypad built as a RecyclerView: a three-column grid with a full-width header row
 * followed by twelve keys. The keys are 1 to 9, a blank, 0, and a backspace cell whose data string
 * is empty. KeyAdapter binds each key's text, icon visibility, background and enabled state, and
 * GridItemDecoration draws the separating lines. Clicks go to one OnKeyClickListener: the header
 * to onHideClicked, the last key to onBackspaceClicked, digits to onNormalClicked and the blank to
 * nothing. When no listener is set, every click is dropped.
 */
package com.zallevan.zccity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallevan.zccity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字键盘
 */
public class PasswordKeyboard extends RecyclerView {

    private List<String> mKeyList = new ArrayList<>();
    private OnKeyClickListener mOnKeyClickListener;

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        for (int i = 1; i < 10; i++) {
            mKeyList.add(String.valueOf(i));
        }
        // Blank cell at key index 9, left of 0. It is shown disabled and its clicks are ignored.
        mKeyList.add("");
        mKeyList.add("0");
        mKeyList.add(""); // placeholder for back key
        GridLayoutManager gm = new GridLayoutManager(getContext(), 3);
        gm.setAutoMeasureEnabled(true);
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter position 0 is the header, which takes all 3 spans. Every key takes 1
                // span, giving four rows of three below the header.
                return position == 0 ? 3 : 1;
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(gm);
        final KeyAdapter adapter = new KeyAdapter();
        // Inflated without attaching, because the adapter adds it as its header view.
        View keyboardHeader =
                LayoutInflater.from(getContext()).inflate(R.layout.header_password_keyboard, this, false);
        keyboardHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnKeyClickListener == null) {
                    return;
                }
                mOnKeyClickListener.onHideClicked(PasswordKeyboard.this);
            }
        });
        adapter.addHeaderView(keyboardHeader);
        adapter.setNewData(mKeyList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnKeyClickListener == null) {
                    return;
                }
                String action = (String) adapter.getItem(position);
                // The position here is the key index without the header, so with 12 keys this
                // resolves to 11, the backspace cell. This check comes before the empty-string
                // branch because that cell's data is also empty.
                if (position == (adapter.getItemCount() - adapter.getHeaderLayoutCount() - 1)) {
                    mOnKeyClickListener.onBackspaceClicked(PasswordKeyboard.this);
                } else if (action == null || action.isEmpty()) {
                    // place holder
                } else {
                    mOnKeyClickListener.onNormalClicked(action);
                }
            }
        });
        setAdapter(adapter);
        addItemDecoration(new GridItemDecoration());
    }

    public OnKeyClickListener getOnKeyClickListener() {
        return mOnKeyClickListener;
    }

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.mOnKeyClickListener = onKeyClickListener;
    }

    public interface OnKeyClickListener {

        void onHideClicked(View view);

        void onNormalClicked(String key);

        void onBackspaceClicked(View view);

    }

    private static class KeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private int mOperationBgRes = R.drawable.selector_keyboard_operation;
        private int mNumberBgRes = R.drawable.selector_keyboard_number;

        KeyAdapter() {
            super(R.layout.item_password_keyboard);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // getAdapterPosition counts the header, so the last adapter position is the backspace
            // cell. Digits and backspace are enabled, and only the blank is disabled. Both
            // empty-string cells get the operation background and digits get the number
            // background. The iv_key view shows only on backspace.
            boolean enable = !item.isEmpty() || helper.getAdapterPosition() == (getItemCount() - 1);
            helper
                    .setText(R.id.tv_key, item)
                    .setVisible(R.id.tv_key, !item.isEmpty())
                    .setVisible(R.id.iv_key, helper.getAdapterPosition() == (getItemCount() - 1))
                    .setBackgroundRes(R.id.fl_key_container, item.isEmpty() ? mOperationBgRes : mNumberBgRes);
                helper.itemView.setEnabled(enable);

        }
    }

    private static class GridItemDecoration extends ItemDecoration {

        private Paint mPaint;

        GridItemDecoration() {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.parseColor("#C0CCDA"));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            // These casts require the parent to use a BaseQuickAdapter and a GridLayoutManager.
            BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemCount = adapter.getItemCount();
            int spanCount = layoutManager.getSpanCount();
            // With 13 items, one header and 3 spans, this gives 12 / 3 = 4 rows.
            int rowSize = (int) Math.ceil((itemCount - adapter.getHeaderLayoutCount()) / spanCount);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int keyIndex = parent.getChildAdapterPosition(child);
                // Skips the header, then shifts to a 0-based key index so columns and rows count
                // from the first key.
                if (keyIndex == 0) {
                    continue;
                }
                keyIndex--;
                int rowIndex = keyIndex / 3;
                // A right-edge line is drawn for all but the last column, and a bottom line for
                // all but the last row. For key index 10, the 0 key, column 1 gets a right line,
                // but row 3 is the last row, so it gets no bottom line.
                if (keyIndex % spanCount != (spanCount - 1)) {
                    drawDivider(c, child, true);
                }
                if (rowIndex != (rowSize - 1)) {
                    drawDivider(c, child, false);
                }
            }
        }

        /**
         * Lines follow the child's right or bottom edge and are drawn over the items in
         * onDrawOver.
         */
        private void drawDivider(Canvas canvas, View child, boolean drawVertical) {
            if (drawVertical) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mPaint);
            } else {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mPaint);
            }
        }
    }
}
