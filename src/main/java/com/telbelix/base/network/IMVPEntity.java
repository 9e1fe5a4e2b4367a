package com.telbelix.base.network;

/**
 * Description: 接口返回的实体，code 为 200 时表示成功
 * <p>
 * The methods are not named getCode/getMessage: a Kotlin property cannot implement a Java getter,
 * so a Kotlin entity with properties code and message implements these as plain functions.
 */
public interface IMVPEntity {

    int code();

    String message();

}
