package com.zallevan.zccity.constant;

import android.support.annotation.NonNull;

/**
 * User info fields that can be updated one at a time; the key is the form field sent to the
 * server.
 */
public enum UpdateFiled {
    NICKNAME("nickname"),
    AVATAR("avatar");

    @NonNull
    private final String mKey;

    UpdateFiled(@NonNull String key) {
        mKey = key;
    }

    @NonNull
    public String getKey() {
        return mKey;
    }

    @NonNull
    public static UpdateFiled fromKey(String key) {
        // Any key other than AVATAR's gives NICKNAME, so the result is never null.
        return AVATAR.mKey.equals(key) ? AVATAR : NICKNAME;
    }
}
