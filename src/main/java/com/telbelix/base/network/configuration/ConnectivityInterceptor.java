/*
 * Fails a request before it leaves the device when NetworkUtils reports no connection. The failure
 * is an IOException subtype, so it reaches the observer as an ordinary network error, and
 * ExceptionHandler tests for it before the general IOException case to route it to onNoConnection.
 */
package com.telbelix.base.network.configuration;

import com.telbelix.base.R;
import com.telbelix.base.util.NetworkUtils;
import com.telbelix.base.util.ResUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Description: 无网络时不发出请求，直接以 NoConnectivityException 结束
 */
public class ConnectivityInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The check runs before proceed, so with no network nothing is sent and later interceptors
        // do not run.
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }

    /**
     * ExceptionHandler turns this into onNoConnection.
     */
    public static class NoConnectivityException extends IOException {

        public NoConnectivityException() {
            // The message is the err_no_connectivity string.
            super(ResUtils.getString(R.string.err_no_connectivity));
        }

    }

}
