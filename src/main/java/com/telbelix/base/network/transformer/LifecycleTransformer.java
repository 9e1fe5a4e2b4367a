package com.telbelix.base.network.transformer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;

/**
 * Description: 随 owner 销毁而结束
 * <p>
 * The stream completes when the owner reaches ON_DESTROY. A null or already destroyed owner gives
 * an empty stream, so nothing is requested.
 */
public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {

    private final LifecycleOwner mOwner;

    public LifecycleTransformer(LifecycleOwner owner) {
        mOwner = owner;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        if (mOwner == null || mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return Observable.empty();
        }
        final Lifecycle lifecycle = mOwner.getLifecycle();
        final DestroyObserver observer = new DestroyObserver();
        lifecycle.addObserver(observer);
        return upstream.takeUntil(observer.mDestroyed)
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // The registry is not thread-safe, so the observer is removed on the main
                        // thread.
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                lifecycle.removeObserver(observer);
                            }
                        });
                    }
                });
    }

    static class DestroyObserver implements LifecycleObserver {

        final PublishSubject<Object> mDestroyed = PublishSubject.create();

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            mDestroyed.onNext(this);
        }

    }

}
