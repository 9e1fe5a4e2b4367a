/*
 * Package and app information, plus handing an apk to the system installer, all through the
 * application context set up by BaseUtils.init.
 */
package com.telbelix.base.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class AppUtils extends BaseUtils {

    public static String getPackageName() {
        return context.getPackageName();
    }

    /**
     * 获取版本名，取不到时为空串
     */
    public static String getAppVersion() {
        try {
            // Flag 0 asks only for basic package info, which is enough for versionName.
            String versionName = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开系统安装界面安装 apk
     *
     * @param path apk 文件路径
     */
    public static void installApp(String path) {
        // The context is the application context, not an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
