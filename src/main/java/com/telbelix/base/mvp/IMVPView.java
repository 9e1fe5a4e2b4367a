package com.telbelix.base.mvp;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import com.telbelix.base.widget.dialog.OnDialogClickListener;

/**
 * Description: 基础View接口
 */

public interface IMVPView {

    /**
     * 在设置ContentView之前调用
     */
    void doBeforeSetContentView();

    /**
     * 返回当前Acitivity,提供给Presenter用于上下文传递
     * 由于MVPFragment也继承自该Android View，因此返回值用其具体子类就可区分开来
     * MVPActivity则返回MVPActivity，该Activity是AppCompatActivity的子类
     * MVPFragment则返回MVPFragment
     * 因此可在Presenter中恰当的转换类型
     *
     * @return
     */
    MVPActivity getThis();

    /**
     * 是否全屏
     *
     * @return
     */
    boolean isFullScreen();

    /**
     * Colour resource for the status bar. MVPActivity applies it only when isFullScreen returns
     * false.
     */
    @ColorRes
    int getStatusColor();

    /**
     * ---------util method---------
     */

    /**
     * 提示信息
     *
     * @param msg Tips内容
     */
    void showTips(String msg);

    void showTips(@StringRes int res);

    /**
     * 提示信息
     *
     * @param msg Tips内容
     */
    void showTipsLong(String msg);

    void showTipsLong(@StringRes int res);

    /**
     * 确认对话框
     *
     * @param msg      对话框内容
     * @param listener 对话框交互事件
     */
    void showDialog(String msg, OnDialogClickListener listener);

    /**
     * Overloads that also set the cancel button text and, optionally, the confirm button text.
     */
    void showDialog(String msg, String cancelText, OnDialogClickListener listener);

    void showDialog(String msg, String confirmText, String cancelText, OnDialogClickListener listener);

    /**
     * 展示等待对话框
     *
     * @param msg 等待内容
     */
    void showProgress(String msg);

    /**
     * String-resource overload. MVPActivity resolves it with getString and shows that text.
     */
    void showProgress(@StringRes int res);

    /**
     * Shows the default waiting text.
     */
    void showProgress();

    /**
     * 隐藏等待对话框
     */
    void hideProgress();

    /**
     * 等待，展示等待框
     */
    void waiting();


}
