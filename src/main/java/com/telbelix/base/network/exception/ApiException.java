/*
 * Pairs the server's code text with its message, so ExceptionHandler can pass both to onFailed.
 */
package com.telbelix.base.network.exception;

/**
 * Description: 接口返回的错误，code 为接口给出的 code 文本
 */
public class ApiException extends RuntimeException {

    /**
     * Kept as text; HttpTransformer passes String.valueOf of the entity's int code.
     */
    private final String mCode;

    public ApiException(String code, String msg) {
        super(msg);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

}
