package com.telbelix.base.network.configuration;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Description: 网络请求配置，由 MVPClient.initNetworkConfiguration 设置
 * <p>
 * Only the base URL is required. A Retrofit or OkHttpClient given here replaces the default one
 * that NetworkClient builds.
 */
public class ClientConfiguration {

    private String mBaseUrl;
    private final Set<Interceptor> mInterceptorSet = new LinkedHashSet<>();
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private ExceptionHandler mExceptionHandler;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * Never null. Interceptors run in the order they were added.
     */
    public Set<Interceptor> getInterceptorSet() {
        return mInterceptorSet;
    }

    public void addInterceptor(Interceptor interceptor) {
        mInterceptorSet.add(interceptor);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public ExceptionHandler getExceptionHandler() {
        return mExceptionHandler;
    }

    public void setExceptionHandler(ExceptionHandler exceptionHandler) {
        mExceptionHandler = exceptionHandler;
    }

}
