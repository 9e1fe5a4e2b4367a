/*
 * Gives screens built on fragments a shared base that binds a presenter to the fragment's view and
 * forwards all user feedback to the host activity. onAttach stores the host as an MVPActivity.
 * onCreateView inflates the layout once per instance, parses the arguments and asks the subclass
 * for a presenter. onViewCreated then builds the view and either starts the presenter at once or,
 * when isLazyLoad() is true, waits for the first time the fragment is shown. Resume, un-hide and
 * the visibility hint all pass through onCombineResume, which uses mHasInit to choose between
 * first start and re-entry. onDestroyView cuts off RxJava work, detaches the presenter and resets
 * mHasInit, so the next view runs the same path again.
 */
package com.telbelix.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelix.base.R;
import com.telbelix.base.widget.dialog.OnDialogClickListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 继承自{@link Fragment}<br>
 * <ol>
 * 展示相关方法：
 * <li>{@link #showProgress()}/<li>
 * <li>{@link #showProgress(String)}/<li>
 * <li>{@link #showProgress(int)}/<li>
 * <li>{@link #hideProgress()}/<li>
 * <li>{@link #showTips(String)}/<li>
 * <li>{@link #showTips(int)}/<li>
 * <li>{@link #showTipsLong(String)}/<li>
 * <li>{@link #showTipsLong(int)}/<li>
 * </ol>
 * <ol>
 * dialog相关方法：
 * <li>{@link #showDialog(String message, OnDialogClickListener listener)}</li>
 * <li>{@link #showDialog(String message, String cancelText, OnDialogClickListener listener)}</li>
 * <li>{@link #showDialog(String message, String confirmText, String cancelText, OnDialogClickListener listener)}</li>
 * </ol>
 * <ol>
 * 其他方法：
 * <li>{@link #getString(TextView tv)} 返回TextView去掉首尾空格后的文本</li>
 * </ol>
 */
public abstract class MVPFragment<P extends IMVPPresenter> extends Fragment implements IMVPView {

    /**
     * Replaced on every onCreateView with whatever getPresenter() returns; it may be null, and
     * start and detach are skipped in that case.
     */
    public P mPresenter;
    /**
     * Never cleared, not even in onDestroyView, so it outlives its view and is returned again on
     * the next onCreateView.
     */
    protected View mContentView;
    /**
     * Built by initEmptyView; this class does not place it in any layout.
     */
    protected View mEmptyView;
    /**
     * Every tip, dialog and progress call, and getThis() and isActive(), goes through this
     * reference, so those calls need onAttach to have run first.
     */
    private MVPActivity mAttachedActivity;
    /**
     * Filled by addDisposable and cleared in onDestroyView.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * True once the presenter of the current view has been started; onCombineResume reads it to
     * choose between first start and re-entry.
     */
    private boolean mHasInit = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an MVPActivity.
        mAttachedActivity = (MVPActivity) context;
    }

    /********************** fragment相关****************************/

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayoutRes(), container, false);
        }
        // A reused view may still be a child of the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        final ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // Runs before getPresenter() so the presenter factory can use the parsed arguments; it
        // runs again each time the view is recreated.
        this.initArguments(getArguments());
        mPresenter = getPresenter();
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initView();
        // Lazy mode leaves mHasInit false, so the first onCombineResume starts the presenter and
        // calls onLazyInitView.
        if (isLazyLoad()) return;
        startPresenter();
        // In non-lazy mode the flag is set here, so the first onResume after creation already
        // takes the onCombineReenter branch.
        mHasInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, un-hide and the ViewPager visibility hint all funnel into onCombineResume. Each
        // path first checks that the fragment is shown. Not isVisible(): at the activity's first
        // resume the window is not attached yet.
        if (getUserVisibleHint() && !isHidden()) {
            onCombineResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded() && isVisible()) {
            onCombineResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is added; isAdded() filters that case, and
        // onResume picks it up later.
        if (isVisibleToUser && isAdded() && isVisible()) {
            onCombineResume();
        }
    }

    @CallSuper
    public void onCombineResume() {
        // Trace: lazy, first call gives start, onLazyInitView and flag set; every later call gives
        // onCombineReenter. Non-lazy with the flag still false runs neither branch.
        if (!mHasInit && isLazyLoad()) {
            this.startPresenter();
            this.onLazyInitView();
            mHasInit = true;
        } else if (mHasInit) {
            onCombineReenter();
        }
    }

    /**
     * 初始化完成后再次可见时回调
     */
    public void onCombineReenter() {
    }

    /**
     * 懒加载时在此方法中初始化
     */
    public void onLazyInitView() {
    }


    /**
     * 初始化参数
     *
     * @param arguments Bundle
     */
    protected void initArguments(Bundle arguments) {
    }

    private void startPresenter() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    protected void initEmptyView(RecyclerView recyclerView, String emptyText) {
        mEmptyView = makeEmptyView(recyclerView, emptyText, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    protected void initEmptyView(RecyclerView recyclerView, String emptyText, int width, int height) {
        mEmptyView = makeEmptyView(recyclerView, emptyText, width, height);
    }

    /**
     * Inflating with the RecyclerView as parent has it generate the layout params, and
     * RecyclerView does that through its LayoutManager, throwing when there is none. So a
     * LinearLayoutManager is set first, and the RecyclerView.LayoutParams cast below can then
     * hold.
     */
    protected View makeEmptyView(RecyclerView recyclerView, String emptyText, int width, int height) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        final View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_rv_empty, recyclerView,
                false);
        final TextView emptyTV = emptyLayout.findViewById(R.id.tv_empty);
        emptyTV.setText(emptyText);
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) emptyLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        emptyLayout.setLayoutParams(layoutParams);
        return emptyLayout;
    }

    protected void addDisposable(Disposable... disposable) {
        mDisposables.addAll(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes what is held but, unlike dispose(), leaves the container usable for the
        // next view.
        mDisposables.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A recreated view gets a new presenter, which has to be started again.
        mHasInit = false;
    }

    /**
     * Overloads Fragment.getString(int) by parameter type; the returned text has leading and
     * trailing whitespace trimmed.
     */
    protected String getString(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**************************************************************************************
     *                          展示相关方法
     ***************************************************************************************/

    protected void startActivity(Class<? extends Activity> className) {
        // getThis() is the host activity, so it serves as the Intent's Context, while the launch
        // itself goes through the fragment.
        this.startActivity(new Intent(this.getThis(), className));
    }

    protected void startActivity(Class<? extends Activity> className, Bundle extras) {
        this.startActivity(new Intent(this.getThis(), className).putExtras(extras));
    }

    protected void startActivity(Class<? extends Activity> className, Bundle extras, Bundle options) {
        final Intent intent = new Intent(this.getThis(), className);
        intent.putExtras(extras);
        this.startActivity(intent, options);
    }

    protected void startActivityForResult(Class<? extends Activity> className, int requestCode) {
        // Launched through the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        this.startActivityForResult(new Intent(this.getThis(), className), requestCode);
    }

    protected void startActivityForResult(Class<? extends Activity> className, Bundle extras, int requestCode) {
        this.startActivityForResult(new Intent(this.getThis(), className).putExtras(extras), requestCode);
    }

    @Override
    public void showTips(String message) {
        mAttachedActivity.showTips(message);
    }

    @Override
    public void showTips(int stringRes) {
        mAttachedActivity.showTips(stringRes);
    }

    @Override
    public void showTipsLong(String message) {
        mAttachedActivity.showTipsLong(message);
    }

    @Override
    public void showTipsLong(int stringRes) {
        mAttachedActivity.showTipsLong(stringRes);
    }

    @Override
    public void showDialog(String message, OnDialogClickListener listener) {
        mAttachedActivity.showDialog(message, listener);
    }

    @Override
    public void showDialog(String message, String cancelText, OnDialogClickListener listener) {
        mAttachedActivity.showDialog(message, cancelText, listener);
    }

    @Override
    public void showDialog(String message, String confirmText, String cancelText, OnDialogClickListener listener) {
        mAttachedActivity.showDialog(message, confirmText, cancelText, listener);
    }

    @Override
    public void showProgress(String message) {
        mAttachedActivity.showProgress(message);
    }

    @Override
    public void showProgress(int stringResId) {
        mAttachedActivity.showProgress(stringResId);
    }

    @Override
    public void showProgress() {
        // Uses a hard-coded literal, whereas waiting() uses a string resource.
        showProgress("请稍等");
    }

    @Override
    public void hideProgress() {
        mAttachedActivity.hideProgress();
    }

    @Override
    public void waiting() {
        showProgress(R.string.common_waiting);
    }


    /************************************************************************************************
     *                                       其他方法
     ************************************************************************************************/
    public boolean isActive() {
        // True only while the host reports itself active and this fragment is still added to it.
        return mAttachedActivity.isActive() && this.isAdded();
    }

    @Override
    public MVPActivity getThis() {
        return mAttachedActivity;
    }

    @Override
    public int getStatusColor() {
        return R.color.status_color;
    }

    @Override
    public void doBeforeSetContentView() {
    }

    /**
     * Read only when mContentView is null, which means once per fragment instance.
     */
    protected abstract int getLayoutRes();

    /**
     * Called on every onCreateView; returning null is allowed and turns presenter start and detach
     * into no-ops.
     */
    protected abstract P getPresenter();

    /**
     * Called on every onViewCreated, including when the view is the reused mContentView.
     */
    protected abstract void initView();

    /**
     * Return true to defer presenter start until the fragment is first shown.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 是否全屏
     * <p>false 非全屏</p>
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }
}
