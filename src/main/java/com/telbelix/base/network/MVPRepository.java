/*
 * Ties RxJava subscriptions for network calls to a lifecycle owner. It registers itself as a
 * lifecycle observer, and on ON_DESTROY it disposes every tracked subscription and unregisters
 * itself. Its helpers route API observables through ConcatTransformer, or through
 * LifecycleTransformer and HttpTransformer, and every resulting subscription lands in the shared
 * CompositeDisposable. The owner is held only through a WeakReference.
 */
package com.telbelix.base.network;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.telbelix.base.network.transformer.ConcatTransformer;
import com.telbelix.base.network.transformer.HttpTransformer;
import com.telbelix.base.network.transformer.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class MVPRepository implements LifecycleObserver {
    private static final String TAG = "MVPRepository";
    /**
     * Once cancel() has disposed it, RxJava disposes anything added later at once, so calls made
     * after ON_DESTROY never run.
     */
    protected final CompositeDisposable mCompositeDisposable;
    protected final WeakReference<LifecycleOwner> mLifecycleOwnerWeakReference;

    public MVPRepository(LifecycleOwner lifecycleOwner) {
        mCompositeDisposable = new CompositeDisposable();
        mLifecycleOwnerWeakReference = new WeakReference<>(lifecycleOwner);
        lifecycleOwner.getLifecycle().addObserver(this);
        Log.d(TAG, "MVPRepository: created");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cancel() {
        // dispose() is final here, while clear() leaves the repository usable.
        mCompositeDisposable.dispose();
        mLifecycleOwnerWeakReference.get().getLifecycle().removeObserver(this);
        Log.d(TAG, "MVPRepository: destroyed");
    }

    public void clear() {
        mCompositeDisposable.clear();
    }

    /**
     * If the owner has been collected, get() returns null and HttpTools subscribes nothing.
     */
    public <T extends IMVPEntity> void doHttpSubscribe(Observable<T> apiAction, HttpObserver<T> observer) {
        HttpTools.doHttpSubscribe(mLifecycleOwnerWeakReference.get(), mCompositeDisposable, apiAction, observer);
    }

    /**
     * Returns the composed observable without subscribing; each later subscription is recorded in
     * the composite through doOnSubscribe, so cancel() and clear() can cut it.
     */
    public <T extends IMVPEntity> Observable<T> transformToHttpObservable(Observable<T> apiAction, HttpObserver<T> observer) {
        return apiAction.compose(new LifecycleTransformer<T>(mLifecycleOwnerWeakReference.get()))
                .compose(new HttpTransformer<T>(observer))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mCompositeDisposable.add(disposable);
                    }
                });
    }


    /**
     * Passes a null observer to the transformer.
     */
    protected final <T extends IMVPEntity> ConcatTransformer<T> obtainTransformer() {
        return new ConcatTransformer<>(mLifecycleOwnerWeakReference.get(),null, mCompositeDisposable);
    }

    protected final <T extends IMVPEntity> ConcatTransformer<T> obtainTransformer(@Nullable HttpObserver<T> observer) {
        return new ConcatTransformer<>(mLifecycleOwnerWeakReference.get(), observer, mCompositeDisposable);
    }
}
