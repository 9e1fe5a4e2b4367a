/*
 * Toasts with the application context, posted to the main looper so they can be requested from any
 * thread.
 */
package com.telbelix.base.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Description: Toast，可在任意线程调用，总在主线程显示
 */
public class ToastUtils extends BaseUtils {

    /**
     * Bound to the main looper, so every posted toast is built and shown on the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShortSafe(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(@StringRes int resId) {
        // The resource text is resolved on the calling thread, before the post.
        show(context.getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongSafe(@StringRes int resId) {
        show(context.getText(resId), Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Even on the main thread the toast is posted, so it appears after the current message
        // finishes.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

}
