/*
 * Keeps at most one selected item in a BaseQuickAdapter list and refreshes only the rows whose
 * selection changed. Every constructor goes through the two-argument one, which routes row clicks
 * to select(T). select tests the item with isSelected and handles a repeat click according to
 * mFlag. Otherwise it swaps mSelectedItem, refreshes the old and new rows shifted by the header
 * count, and reports both data indexes to the OnSelectedListener. cleanSelect clears the selection
 * the same way, while setSelectedItem changes the state with no refresh or callback.
 */
package com.zallevan.zccity.adapter;

import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseSingleSelectAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * When set, this replaces equals() in isSelected; the first argument is the current selection
     * and is null when nothing is selected.
     */
    public interface EqualComparator<T> {
        boolean equals(@Nullable T oldItem, T newItem);
    }

    /**
     * Positions given here are data indexes without the header offset, and are -1 when the item is
     * not found in the data.
     */
    public interface OnSelectedListener {
        void select(@IntRange(from = -1) int oldSelectedPosition, int currentSelectedPosition);
        void reselect(int currentSelectedPosition);
        void clean(int lastSelectedPosition);
    }

    /**
     * No-op implementation, so a caller can override only the callbacks it needs.
     */
    public static class OnSelectedAdapter implements OnSelectedListener {

        @Override
        public void select(int oldSelectedPosition, int currentSelectedPosition) {
            // empty
        }

        @Override
        public void reselect(int currentSelectedPosition) {
            // empty
        }

        @Override
        public void clean(int lastSelectedPosition) {
            // empty
        }
    }

    public BaseSingleSelectAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseSingleSelectAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        // This listener is the path by which a row click reaches select(T).
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                T item = getItem(position);
                select(item);
            }
        });
    }

    public BaseSingleSelectAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_RESELECT = 1; // re-click the selected item will trigger reselect();
    public static final int FLAG_CLEAN = 2; // re-click the selected item will cancel selection
    /**
     * Decides what a click on the already-selected item does; FLAG_NORMAL, or any other value,
     * ignores it.
     */
    private int mFlag = FLAG_NORMAL;

    private OnSelectedListener mOnSelectedListener;
    private T mSelectedItem;
    private EqualComparator<T> mComparator;

    public void setComparator(EqualComparator<T> comparator) {
        mComparator = comparator;
    }

    public void setSelectedItem(T selectedItem) {
        mSelectedItem = selectedItem;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    /**
     * Both null counts as not selected. With no comparator, a non-null item is compared by equals,
     * so it is never selected while nothing is selected.
     */
    public boolean isSelected(T item) {
        if (mSelectedItem == null && item == null) {
            return false;
        }
        if (mComparator == null) {
            return item.equals(mSelectedItem);
        }
        return mComparator.equals(mSelectedItem, item);
    }

    public void select(@IntRange(from = 0, to = Integer.MAX_VALUE) int position) {
        select(getItem(position));
    }

    @Nullable
    public T getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Example: data [A, B, C], one header, A selected, C clicked: old index 0 and new index 2,
     * rows 1 and 3 are refreshed, and the listener gets select(0, 2). An item missing from the
     * data is still stored and reported as -1.
     */
    public void select(T newSelectedItem) {
        if (isSelected(newSelectedItem)) {
            switch (mFlag) {
                case FLAG_RESELECT:
                    reselect();
                    break;
                case FLAG_CLEAN:
                    cleanSelect();
                    break;
            }
            return;
        }
        // Both indexes are looked up before mSelectedItem changes, since afterwards the old item
        // could no longer be found through it.
        int prefSelectedPosition = getData().indexOf(mSelectedItem);
        int currSelectedPosition = getData().indexOf(newSelectedItem);
        mSelectedItem = newSelectedItem;
        if (prefSelectedPosition >= 0) {
            notifyItemChanged(getAdapterPosition(prefSelectedPosition));
        }
        if (currSelectedPosition >= 0) {
            notifyItemChanged(getAdapterPosition(currSelectedPosition));
        }
        if (mOnSelectedListener != null) {
            mOnSelectedListener.select(prefSelectedPosition, currSelectedPosition);
        }
    }

    /**
     * notifyItemChanged works on adapter positions, which count header views before the data.
     */
    private int getAdapterPosition(int dataPosition) {
        return dataPosition + getHeaderLayoutCount();
    }

    /**
     * The selection is unchanged, so no row is refreshed; only the listener is told.
     */
    private void reselect() {
        int position = getData().indexOf(mSelectedItem);
        if (mOnSelectedListener != null) {
            mOnSelectedListener.reselect(position);
        }
    }

    public void cleanSelect() {
        // The index is read before clearing, because indexOf on the cleared field would no longer
        // locate the old row. The listener is still called, with -1, when the item was not in the
        // data.
        int position = getData().indexOf(mSelectedItem);
        mSelectedItem = null;
        if (position >= 0) {
            notifyItemChanged(getAdapterPosition(position));
        }
        if (mOnSelectedListener != null) {
            mOnSelectedListener.clean(position);
        }
    }

}
