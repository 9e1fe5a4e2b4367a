/*
 * Base presenter that is its own LifecycleOwner. The constructor attaches the view, and attachView
 * marks the registry CREATED. detachView marks it DESTROYED, disposes collected RxJava
 * subscriptions, then drops both the container and the view. Subscriptions registered through
 * addDisposable are therefore tied to detachView, and calls made after it are silently ignored.
 */
package com.telbelix.base.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Description: 具有生命周期监听的Presenter
 */

public abstract class LifecyclePresenter<V extends IMVPView> implements ILifecyclePresenter<V> {

    public V mView;
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public LifecyclePresenter(V view) {
        this.attachView(view);
    }

    @Override
    public void attachView(final V view) {
        mView = view;
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    @Override
    public void detachView() {
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        if (mDisposables.size() > 0 && !mDisposables.isDisposed()) {
            mDisposables.dispose();
        }
        // Setting the container to null makes every later addDisposable call return without
        // adding, so nothing is collected after detachView.
        mDisposables = null;
        mView = null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public void addDisposable(Disposable... disposable) {
        if (mDisposables == null) {
            return;
        }
        if (mDisposables.isDisposed()) {
            // A container disposed while still referenced cannot accept new items, so a fresh one
            // replaces it before adding.
            mDisposables = new CompositeDisposable();
        }
        mDisposables.addAll(disposable);
    }

}
