package com.telbelix.base.network.configuration;

import com.telbelix.base.R;
import com.telbelix.base.network.OnDataLoadListener;
import com.telbelix.base.network.exception.ApiException;
import com.telbelix.base.util.ResUtils;

import java.io.IOException;

/**
 * Description: 请求错误分发
 * <p>
 * Token failures go to onAuthFailed, API errors to onFailed with their code, no network to
 * onNoConnection, other network failures to onFailed with the err_network text. The app decides
 * which errors are token failures: override createApiException to return its own subtype for
 * them and isAuthFailed to recognise it.
 */
public class ExceptionHandler {

    public void onError(OnDataLoadListener<?> listener, Throwable e) {
        if (isAuthFailed(e)) {
            listener.onAuthFailed();
        } else if (e instanceof ApiException) {
            listener.onFailed(((ApiException) e).getCode(), textOf(e));
        } else if (e instanceof ConnectivityInterceptor.NoConnectivityException) {
            listener.onNoConnection();
        } else if (e instanceof IOException) {
            // The device is online but the request failed: refused, unknown host, timed out.
            listener.onFailed("", ResUtils.getString(R.string.err_network));
        } else {
            listener.onFailed("", textOf(e));
        }
    }

    /**
     * HttpTransformer calls this for an entity whose code is not 200.
     */
    public ApiException createApiException(String code, String msg) {
        return new ApiException(code, msg);
    }

    protected boolean isAuthFailed(Throwable e) {
        return false;
    }

    /**
     * Listeners may be Kotlin with non-null parameters, so the message is never null.
     */
    private static String textOf(Throwable e) {
        if (e instanceof ApiException) {
            return e.getMessage() == null ? "" : e.getMessage();
        }
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

}
