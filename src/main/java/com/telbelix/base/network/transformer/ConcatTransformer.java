/*
 * Builds the standard request pipeline in a fixed order: the code check, then the io and
 * main-thread switch with onStart, then the lifecycle cut-off, and finally registration of the
 * subscription in the caller's CompositeDisposable. A caller composes this once onto a Retrofit
 * Observable and subscribes, and disposing the composite cancels the whole chain.
 */
package com.telbelix.base.network.transformer;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.Nullable;

import com.telbelix.base.network.HttpObserver;
import com.telbelix.base.network.IMVPEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Description: 生命周期、code 检查、线程切换的组合
 * <p>
 * The subscription is added to the CompositeDisposable. A non-null observer gets onStart once,
 * from the SchedulerTransformer.
 */
public class ConcatTransformer<T extends IMVPEntity> implements ObservableTransformer<T, T> {

    private final LifecycleOwner mOwner;
    private final HttpObserver<T> mObserver;
    private final CompositeDisposable mCompositeDisposable;

    public ConcatTransformer(LifecycleOwner owner, @Nullable HttpObserver<T> observer, CompositeDisposable compositeDisposable) {
        mOwner = owner;
        mObserver = observer;
        mCompositeDisposable = compositeDisposable;
    }

    /**
     * Passing a null observer here means onStart comes only from the SchedulerTransformer, never
     * twice.
     */
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The lifecycle goes last, so a destroyed owner skips onStart too.
        return upstream.compose(new HttpTransformer<T>(null))
                .compose(new SchedulerTransformer<T>(mObserver))
                .compose(new LifecycleTransformer<T>(mOwner))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The disposable comes from the outermost stage, so disposing it cancels
                        // everything upstream, the network call included.
                        mCompositeDisposable.add(disposable);
                    }
                });
    }

}
