/*
 * Abstract base activity that runs a fixed startup sequence and wires in a presenter plus dialog
 * and progress providers. onCreate runs doBeforeSetContentView, applies window flags, sets the
 * layout, then either the orientation or the status color. It then builds the providers, registers
 * with ActivityUtils, and calls initPreData, getPresenter, initView, the presenter's start and
 * initData in that order. Subclasses supply the layout, the presenter, view setup and both
 * providers. Toasts go to ToastUtils and dialogs to the providers. onDestroy detaches the
 * presenter, clears its own disposables, destroys both providers and unregisters the activity.
 */
package com.telbelix.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbelix.base.R;
import com.telbelix.base.util.ActivityUtils;
import com.telbelix.base.util.DisplayUtils;
import com.telbelix.base.util.ToastUtils;
import com.telbelix.base.widget.dialog.IAlertDialogProvider;
import com.telbelix.base.widget.dialog.OnDialogClickListener;
import com.telbelix.base.widget.progress.IProgressProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Description: 基础View
 */

public abstract class MVPActivity<P extends IMVPPresenter> extends AppCompatActivity implements IMVPView {

    protected View mEmptyView;
    protected P mPresenter;

    protected IAlertDialogProvider mDialogProvider;
    protected IProgressProvider mProgressProvider;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any window feature request or setContentView, so subclasses can still change
        // window settings here.
        doBeforeSetContentView();
        if (isFullScreen()) {
            // requestWindowFeature only takes effect before setContentView, which is why the
            // full-screen flags come first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutRes());
        // Orientation is applied only in full-screen mode; otherwise this code leaves it unset and
        // sets the status bar color instead.
        if (isFullScreen()) {
            setRequestedOrientation(getActivityOrientation());
        }
        if (!isFullScreen()) {
            DisplayUtils.setStatusColor(this, getStatusColor());
        }
        // Both providers must be non-null, because showDialog, showProgress and onDestroy call
        // them without checks. They are created before the presenter and views so hooks and start
        // can already show dialogs.
        mDialogProvider = provideDialog();
        mProgressProvider = provideProgressDialog();

        // 添加记录
        ActivityUtils.addActivity(this);

        // The launching intent is read before the presenter exists, so extras can be stored in
        // fields the presenter or views need.
        initPreData(getIntent());
        // getPresenter may return null; start is then skipped here and detachView is skipped in
        // onDestroy.
        mPresenter = getPresenter();
        // Views exist before the presenter's start runs, and initData runs last, after start.
        initView();
        if (mPresenter != null) {
            mPresenter.start();
        }
        initData();
    }

    protected abstract IAlertDialogProvider provideDialog();

    protected abstract IProgressProvider provideProgressDialog();


    /**
     * 初始化RecyclerView空View
     *
     * @param recyclerView
     * @param text         空数据的提示文字
     * @param width        空View的宽度
     * @param height       空View的高度
     */
    protected void initEmptyView(RecyclerView recyclerView, String text, int width, int height) {
        // The cast holds because the view was inflated with the recycler as parent, which gives it
        // RecyclerView.LayoutParams; width and height are in pixels or the MATCH_PARENT and
        // WRAP_CONTENT constants.
        initEmptyView(recyclerView, text);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mEmptyView.getLayoutParams();
        params.width = width;
        params.height = height;
        mEmptyView.setLayoutParams(params);
    }

    /**
     * 初始化RecyclerView空View
     *
     * @param recyclerView
     * @param text         空数据的提示文字
     */
    protected void initEmptyView(RecyclerView recyclerView, String text) {
        // A LinearLayoutManager is set only when none exists, so a manager the caller set is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        // Inflated once and cached, without being attached to the recycler; later calls only
        // change its text.
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_rv_empty, recyclerView, false);
        }
        TextView tvEmpty = mEmptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(text);
    }

    /**
     * 获取前一个页面传递过来的数据
     *
     * @param intent
     */
    protected void initPreData(Intent intent) {

    }

    /**
     * 返回指定的活动方向
     *
     * @return 默认是竖屏
     */
    public int getActivityOrientation() {
        // Used only when isFullScreen returns true.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 当前Activity布局Id
     *
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * 在非全屏情况下，需要设置状态栏颜色
     *
     * @return
     */
    @ColorRes
    public int getStatusColor() {
        // Applied in onCreate only when the activity is not full screen.
        return R.color.status_color;
    }

    /**
     * 初始化View控件
     */
    protected abstract void initView();

    /**
     * 获取Presenter
     *
     * @return
     */
    protected abstract P getPresenter();

    /**
     * 初始化数据，
     */
    protected void initData() {

    }

    @Override
    public MVPActivity getThis() {
        // Presenters receive this activity as their context and may cast it to the concrete
        // subclass.
        return this;
    }


    /**
     * 页面Intent跳转
     *
     * @param clz
     */
    protected void startActivity(Class<? extends Activity> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * 页面Intent跳转(携带简单的Bundle数据)
     *
     * @param clz
     */
    protected void startActivity(Class<? extends Activity> clz, Bundle extras) {
        startActivity(new Intent(this, clz).putExtras(extras));
    }

    /**
     * 页面Intent跳转(携带简单的Bundle数据)
     *
     * @param clz
     */
    protected void startActivity(Class<? extends Activity> clz, Bundle extras, Bundle options) {
        // getThis() returns this, so this matches the other overloads.
        Intent intent = new Intent(this.getThis(), clz);
        intent.putExtras(extras);
        // options goes to startActivity(Intent, Bundle) as activity launch options, separate from
        // the extras bundle.
        startActivity(intent, options);
    }

    /**
     * 页面Intent跳转也返回接收数据
     *
     * @param clz
     */
    protected void startActivityForResult(Class<? extends Activity> clz, int requestCode) {
        // requestCode is handed back to onActivityResult together with the launched activity's
        // result.
        startActivityForResult(new Intent(this, clz), requestCode);
    }

    /**
     * 页面Intent跳转也返回接收数据(携带简单的Bundle数据)
     *
     * @param clz
     */
    protected void startActivityForResult(Class<? extends Activity> clz, Bundle extras, int requestCode) {
        startActivityForResult(new Intent(this, clz).putExtras(extras), requestCode);
    }

    /**
     * 提示信息
     *
     * @param msg 提示信息内容
     */
    public void showTips(String msg) {
        ToastUtils.showShortSafe(msg);
    }

    public void showTips(@StringRes int res) {
        ToastUtils.showShortSafe(res);
    }

    /**
     * 提示信息
     *
     * @param msg Tips内容
     */
    @Override
    public void showTipsLong(String msg) {
        ToastUtils.showLongSafe(msg);
    }

    @Override
    public void showTipsLong(@StringRes int res) {
        ToastUtils.showLongSafe(res);
    }

    /**
     * 对话框提示信息
     *
     * @param msg 提示信息内容
     */
    public void showDialog(String msg, OnDialogClickListener callback) {
        mDialogProvider.showDialog(msg, callback);
    }

    @Override
    public void showDialog(String msg, String cancelText, OnDialogClickListener callback) {
        mDialogProvider.showDialog(msg, cancelText, callback);
    }


    @Override
    public void showDialog(String msg, String confirmText, String cancelText, OnDialogClickListener callback) {
        mDialogProvider.showDialog(msg, confirmText, cancelText, callback);
    }


    public void showProgress(String msg) {
        mProgressProvider.showProgress(msg);
    }

    public void showProgress(@StringRes int res) {
        // Resolves the resource to text so every overload ends in showProgress(String) and
        // mProgressProvider.
        showProgress(getString(res));
    }

    public void showProgress() {
        // Passes a fixed literal message, whereas waiting uses the common_waiting string resource.
        showProgress("请稍等");
    }

    /**
     * 隐藏等待对话框
     */
    public void hideProgress() {
        mProgressProvider.hideProgress();
    }

    /**
     * A null view gives an empty string; otherwise the text is trimmed at both ends, so "  abc "
     * returns "abc".
     */
    protected String getString(TextView et) {
        if (et == null) {
            return "";
        }
        return et.getText().toString().trim();
    }

    protected void addDisposable(Disposable... disposables) {
        // Activity-level subscriptions, kept apart from the presenter's own container and cleared
        // in onDestroy.
        mDisposables.addAll(disposables);
    }

    /**
     * 展示等待框
     */
    public void waiting() {
        showProgress(R.string.common_waiting);
    }

    public boolean isActive() {
        // Turns false once finish() is called or the activity is destroyed, so async callbacks can
        // check it before touching views.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Detaching drops the presenter's view reference and disposes its subscriptions before the
        // providers are destroyed.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // clear disposes current subscriptions but leaves the container usable, unlike dispose.
        mDisposables.clear();

        mDialogProvider.destroy();
        mProgressProvider.destroy();

        // 移除记录
        ActivityUtils.removeActivity(this);

        super.onDestroy();
    }

    @Override
    public boolean isFullScreen() {
        // Default false, so onCreate sets the status color and leaves orientation alone; override
        // it to get full screen with getActivityOrientation applied.
        return false;
    }

    @Override
    public void doBeforeSetContentView() {

    }
}
