package com.telbelix.base.mvp;

import android.arch.lifecycle.LifecycleOwner;

/**
 * Description: 具有生命周期监听的Presenter
 */

public interface ILifecyclePresenter<T extends IMVPView> extends IMVPPresenter<T>, LifecycleOwner {
}
