/*
 * A single, process-wide holder that lazily builds one Retrofit from a ClientConfiguration.
 * setClientConfiguration has to be called before the first getRetrofit, which otherwise throws.
 * After that the built Retrofit is cached, so later configuration changes do not reach it.
 */
package com.telbelix.base.network;

import android.text.TextUtils;

import com.telbelix.base.network.configuration.ClientConfiguration;
import com.telbelix.base.network.configuration.ConnectivityInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient {

    private Retrofit mRetrofit;
    private ClientConfiguration mClientConfiguration;

    private NetworkClient() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance exactly once.
     */
    private static class Holder {
        private static final NetworkClient INSTANCE = new NetworkClient();
    }

    public static NetworkClient getInstance() {
        return Holder.INSTANCE;
    }

    public Retrofit getRetrofit() {
        if (mRetrofit == null) {
            if (mClientConfiguration == null) {
                throw new RuntimeException("clientConfiguration is null!");
            }
            // A Retrofit supplied by the configuration wins outright and is cached as it is.
            mRetrofit = mClientConfiguration.getRetrofit();
            if (mRetrofit != null) return mRetrofit;
            // A supplied OkHttpClient is used as it is, without the default timeouts or the
            // ConnectivityInterceptor.
            OkHttpClient okHttpClient = mClientConfiguration.getOkHttpClient();
            if (okHttpClient == null) {
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true);
                // Configured interceptors are added in the set's iteration order, and
                // ConnectivityInterceptor is added after all of them.
                for (Interceptor interceptor : mClientConfiguration.getInterceptorSet()) {
                    okHttpClientBuilder.addInterceptor(interceptor);
                }
                okHttpClientBuilder.addInterceptor(new ConnectivityInterceptor());
                okHttpClient = okHttpClientBuilder.build();
            }

            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit.Builder.build() throws IllegalStateException without a base URL, so an
            // empty one fails in build().
            if (!TextUtils.isEmpty(mClientConfiguration.getBaseUrl())) {
                builder.baseUrl(mClientConfiguration.getBaseUrl());
            }
            builder.addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient);
            // Fails if no base URL was set.
            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    public ClientConfiguration getClientConfiguration() {
        return mClientConfiguration;
    }

    public void setClientConfiguration(ClientConfiguration clientConfiguration) {
        mClientConfiguration = clientConfiguration;
    }

}
