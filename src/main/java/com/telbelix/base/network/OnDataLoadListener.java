package com.telbelix.base.network;

/**
 * Description: 数据加载回调，HttpObserver 与 ExceptionHandler 按请求的进度调用
 */
public interface OnDataLoadListener<T> {

    /**
     * 请求开始前，在订阅的线程上调用
     */
    void onStart();

    /**
     * 收到结果或错误时，先于其他回调调用
     */
    void onResponse();

    void onLoadSucceed(T data);

    /**
     * 每次结果或错误之后调用
     */
    void onComplete();

    /**
     * @param errCode 接口返回的 code 文本，非接口错误时为空串
     */
    void onFailed(String errCode, String errMsg);

    /**
     * 登录凭证失效
     */
    void onAuthFailed();

    /**
     * 设备没有网络
     */
    void onNoConnection();

}
