/*
 * Screen measurements in pixels, and status bar colouring for an activity.
 */
package com.telbelix.base.util;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

public class DisplayUtils extends BaseUtils {

    public static int dp2px(float dp) {
        // The 0.5 rounds to the nearest pixel before the int cast truncates: 1.5dp at density 2
        // gives 3.0 + 0.5 = 3.5, so 3px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusHeight() {
        // Looks up the framework's status_bar_height dimension by name; 0 means no such resource.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId == 0 ? 0 : context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * 设置状态栏颜色，5.0 以下不处理
     */
    public static void setStatusColor(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // A translucent status bar ignores setStatusBarColor, so the flag is cleared first.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds for the colour to show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

}
