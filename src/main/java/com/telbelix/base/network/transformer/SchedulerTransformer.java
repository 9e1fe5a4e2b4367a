/*
 * Moves the subscription, and with it the request, onto the io scheduler and delivers results on
 * the Android main thread. The onStart hook is added downstream of subscribeOn.
 */
package com.telbelix.base.network.transformer;

import com.telbelix.base.network.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 请求在 io 线程执行，结果回到主线程
 * <p>
 * A non-null observer gets onStart on the subscribing thread, before the request leaves it.
 */
public class SchedulerTransformer<T> implements ObservableTransformer<T, T> {

    private final HttpObserver<T> mObserver;

    public SchedulerTransformer(HttpObserver<T> observer) {
        mObserver = observer;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn decides where the upstream request runs; observeOn moves every later onNext,
        // onError and onComplete to the main thread.
        Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (mObserver == null) return observable;
        // subscribeOn passes onSubscribe downstream on the calling thread before it schedules the
        // io work, so onStart runs before the request starts.
        return observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                mObserver.onStart();
            }
        });
    }

}
