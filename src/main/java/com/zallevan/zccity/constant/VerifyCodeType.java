package com.zallevan.zccity.constant;

import android.support.annotation.NonNull;

/**
 * What a text code is requested for; the value is sent as the type field.
 */
public enum VerifyCodeType {
    SIGN_UP("signup"),
    RESET_PASSWORD("reset");

    @NonNull
    private final String mValue;

    VerifyCodeType(@NonNull String value) {
        mValue = value;
    }

    @NonNull
    public String getValue() {
        return mValue;
    }
}
