/*
 * Turns RxJava Observer callbacks into calls on an OnDataLoadListener. Each item produces
 * onResponse, onLoadSucceed and onComplete. An error produces onResponse, then either the
 * configured ExceptionHandler or onFailed, and then onComplete. The Rx onSubscribe and onComplete
 * events are ignored.
 */
package com.telbelix.base.network;

import com.telbelix.base.network.configuration.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HttpObserver<Data> implements Observer<Data> {

    /**
     * Static, so all instances share one handler, and each constructor overwrites it with the
     * current configuration's handler.
     */
    private static ExceptionHandler sExceptionHandler;
    private final OnDataLoadListener<Data> mListener;

    public HttpObserver(OnDataLoadListener<Data> listener) {
        mListener = listener;
        sExceptionHandler = NetworkClient.getInstance().getClientConfiguration().getExceptionHandler();
    }

    public void onStart() {
        mListener.onStart();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Data t) {
        mListener.onResponse();
        mListener.onLoadSucceed(t);
        mListener.onComplete();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        mListener.onResponse();
        if (sExceptionHandler != null) {
            sExceptionHandler.onError(mListener, e);
        } else {
            // With no handler, the listener gets an empty code and the throwable's message.
            mListener.onFailed("", e.getMessage());
        }
        mListener.onComplete();
    }

}
