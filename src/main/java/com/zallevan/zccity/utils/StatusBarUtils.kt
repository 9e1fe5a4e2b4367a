package com.zallevan.zccity.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarUtils {

    /**
     * When on, the content is laid out under a transparent status bar; ContentContainer keeps a
     * placeholder of the status bar's height above the title bar.
     */
    fun setTranslucentStatus(activity: Activity, on: Boolean) {
        val window = activity.window
        // Before Lollipop the status bar can only be made translucent, not coloured.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (on) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            else window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            return
        }
        window.decorView.systemUiVisibility = if (on) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            View.SYSTEM_UI_FLAG_VISIBLE
        }
        if (on) window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Dark status bar icons, for a light status bar background. Marshmallow and later only.
     */
    fun setStatusBarLightMode(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
