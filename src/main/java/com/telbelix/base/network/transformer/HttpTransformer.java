/*
 * Checks each entity's code and turns anything other than 200 into an error. The map throws, so
 * RxJava delivers the exception as onError and no onNext reaches the observer. The exception is
 * built through the configured ExceptionHandler, which lets the app choose a subtype that
 * isAuthFailed later recognises.
 */
package com.telbelix.base.network.transformer;

import com.telbelix.base.network.HttpObserver;
import com.telbelix.base.network.IMVPEntity;
import com.telbelix.base.network.NetworkClient;
import com.telbelix.base.network.configuration.ClientConfiguration;
import com.telbelix.base.network.configuration.ExceptionHandler;
import com.telbelix.base.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Description: 接口 code 不为 200 时转为 ApiException
 * <p>
 * The error is built by the configured ExceptionHandler, so the app can return its own subtype.
 * A non-null observer gets onStart on the subscribing thread.
 */
public class HttpTransformer<T extends IMVPEntity> implements ObservableTransformer<T, T> {

    /**
     * Compared with the int from IMVPEntity.code().
     */
    private static final int CODE_SUCCESS = 200;
    private final HttpObserver<T> mObserver;

    public HttpTransformer(HttpObserver<T> observer) {
        mObserver = observer;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> observable = upstream.map(new Function<T, T>() {
            @Override
            public T apply(T entity) {
                // For example, an entity with code 403 throws with code text "403" and the
                // entity's message.
                if (entity.code() != CODE_SUCCESS) {
                    throw createApiException(String.valueOf(entity.code()), entity.message());
                }
                return entity;
            }
        });
        // With no observer the stream is returned as it is, without an onStart hook.
        if (mObserver == null) return observable;
        return observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                mObserver.onStart();
            }
        });
    }

    private static ApiException createApiException(String code, String msg) {
        // The configuration is looked up on each failure rather than held, so a handler set after
        // this transformer is built still applies.
        ClientConfiguration configuration = NetworkClient.getInstance().getClientConfiguration();
        ExceptionHandler handler = configuration == null ? null : configuration.getExceptionHandler();
        // Without a configuration or handler, a plain ApiException is used.
        return handler == null ? new ApiException(code, msg) : handler.createApiException(code, msg);
    }

}
