/*
 * Presenter whose start does nothing; only LifecyclePresenter's lifecycle and disposable handling
 * remain.
 */
package com.telbelix.base.mvp;

public class EmptyPresenter extends LifecyclePresenter<EmptyContract.IView>
        implements EmptyContract.IPresenter {

    public EmptyPresenter(EmptyContract.IView view) {
        super(view);
    }

    @Override
    public void start() {

    }
}
