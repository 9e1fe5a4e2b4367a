// Stand-in for UMeng share's UMShareAPI (com.umeng.socialize): a plain sign-in, no WeChat involved.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers sign-in requests with the identity set in the system properties zccity.wechat.openid,
 * zccity.wechat.name and zccity.wechat.avatar, or with a cancel when no openid is set.
 */
public class UMShareAPI {
    // The action code passed to the listener for a user-info request.
    private static final int ACTION_GET_PROFILE = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    public void release() {
    }

    /**
     * Posts onStart and then onComplete (or onCancel) to the main thread.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(() -> {
            listener.onStart(platform);
            String openId = System.getProperty("zccity.wechat.openid", "");
            if (openId.isEmpty()) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("uid", openId);
            data.put("name", System.getProperty("zccity.wechat.name", ""));
            data.put("iconurl", System.getProperty("zccity.wechat.avatar", ""));
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }
}
