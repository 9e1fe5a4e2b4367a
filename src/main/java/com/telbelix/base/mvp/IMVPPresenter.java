package com.telbelix.base.mvp;

/**
 * Description: 基础Presenter
 */

public interface IMVPPresenter<T extends IMVPView> {

    /**
     * 绑定并初始化AndroidView
     *
     * @param view
     */
    void attachView(final T view);

    /**
     * 开始执行数据初始化操作，该函数在当前类实例生命周期内，仅执行{@link #attachView}以后会触发一次
     */
    void start();

    /**
     * 解除与AndroidView的绑定, 并做一些内存清除工作
     */
    void detachView();

}
