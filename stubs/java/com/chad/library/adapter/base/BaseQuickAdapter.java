// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base).
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter that inflates one item layout per data item and binds it in convert.
 * <p>
 * Rows, top to bottom: one header row (all header views, stacked), the data, one footer row. When
 * an empty view is set and there is no data, the empty view is the only row (after the header row
 * with setHeaderAndEmpty(true)). Click positions index the data, not the rows.
 * <p>
 * Load more: when the last data item is bound, the listener is called once (posted), and not again
 * until loadMoreComplete; loadMoreEnd stops it until the next setNewData.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int DATA_VIEW = 0;
    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    private final int mLayoutResId;
    private List<T> mData;
    private Class<?> mHolderClass;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeaderAndEmpty;
    private boolean mFooterViewAsFlow;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoading;
    private boolean mLoadEnd;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /************************ data ************************/

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replaces the data with a copy of the list and lets load more run again.
     */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mLoading = false;
        mLoadEnd = false;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /************************ header, footer, empty view ************************/

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newRowLayout(header.getContext());
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newRowLayout(footer.getContext());
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) return;
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * @return 1 when there is a header row, else 0
     */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Keeps the header row above the empty view.
     */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeaderAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    /**
     * In a grid, the footer row takes one cell instead of the whole row.
     */
    public void setFooterViewAsFlow(boolean footerViewAsFlow) {
        mFooterViewAsFlow = footerViewAsFlow;
    }

    /**
     * The view is held in a frame sized by the view's own layout params (match parent without).
     */
    public void setEmptyView(View emptyView) {
        // Sized once, when made: new params on the shown row would cut it from its view holder.
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width,
                    params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.height));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyLayout;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /************************ listeners ************************/

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * The RecyclerView is not needed: requests are posted to the main thread.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * The requested page has arrived; the next bind of the last item may request another.
     */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /**
     * No more pages: nothing is requested until setNewData. gone is not read (no load-more row is
     * shown).
     */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadEnd = true;
    }

    /************************ RecyclerView.Adapter ************************/

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1 + (mHeaderAndEmpty ? getHeaderLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        boolean empty = isEmptyShown();
        int headerCount = empty && !mHeaderAndEmpty ? 0 : getHeaderLayoutCount();
        if (position < headerCount) return HEADER_VIEW;
        if (empty) return EMPTY_VIEW;
        return position - headerCount < mData.size() ? DATA_VIEW : FOOTER_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detach(mHeaderLayout));
            case FOOTER_VIEW:
                return createBaseViewHolder(detach(mFooterLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detach(mEmptyLayout));
            default:
                final K holder = createBaseViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                });
                holder.itemView.setOnLongClickListener(v -> mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(this, v, holder.getLayoutPosition() - getHeaderLayoutCount()));
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != DATA_VIEW) return;
        int index = position - getHeaderLayoutCount();
        convert(holder, mData.get(index));
        if (index == mData.size() - 1 && mRequestLoadMoreListener != null && !mLoading && !mLoadEnd) {
            mLoading = true;
            mHandler.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
        }
    }

    /**
     * In a grid, the header, empty and footer rows span the whole row (the footer takes one cell
     * with setFooterViewAsFlow); data items keep the span size the layout manager had.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) return;
        final GridLayoutManager gridManager = (GridLayoutManager) manager;
        final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                if (type == DATA_VIEW || (type == FOOTER_VIEW && mFooterViewAsFlow)) {
                    return lookup.getSpanSize(position);
                }
                return gridManager.getSpanCount();
            }
        });
    }

    /**
     * A row layout is one view, so it is taken from any holder that had it before.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    /**
     * Creates the K given to BaseQuickAdapter by the subclass (BaseViewHolder when none is named)
     * through its (View) constructor.
     */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        if (mHolderClass == null) {
            mHolderClass = BaseViewHolder.class;
            for (Class<?> c = getClass(); c != BaseQuickAdapter.class && mHolderClass == BaseViewHolder.class;
                 c = c.getSuperclass()) {
                Type type = c.getGenericSuperclass();
                if (!(type instanceof ParameterizedType)) continue;
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        mHolderClass = (Class<?>) argument;
                    }
                }
            }
        }
        try {
            Constructor<?> constructor = mHolderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
