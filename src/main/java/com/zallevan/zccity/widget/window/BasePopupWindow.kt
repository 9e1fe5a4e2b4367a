/*
 * Serves as a base for popups that inflate a layout supplied by the subclass, take focus and
 * dismiss on an outside touch. Through dimAmount they can also darken the activity behind them by
 * putting a black overlay on its root view. Setup runs during construction, so getLayoutRes must
 * not depend on subclass fields, which are not yet initialized.
 */
package com.zallevan.zccity.widget.window

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

abstract class BasePopupWindow(val activity: Activity, val parent: View) : PopupWindow(activity) {
    /**
     * 设置PopupWindow显示背景变暗
     */
    var dimAmount = 1f
        set(amount) {
        val decorView = activity.window.decorView
        val rootView = decorView.rootView
        if (amount == 1f) {
            // Removes everything in the root overlay, not only the dim drawable.
            rootView.overlay.clear()
        } else {
            // Uses the root's current size, so a root that has not been laid out yet gets zero
            // bounds and no visible dimming.
            DIM_DRAWABLE.setBounds(0, 0, rootView.width, rootView.height)
            // For example, 0.5 gives alpha 127.
            DIM_DRAWABLE.alpha = (amount * 255).toInt()
            rootView.overlay.add(DIM_DRAWABLE)
        }
    }

    private fun setup() {
        contentView = LayoutInflater.from(activity).inflate(getLayoutRes(), null, false);
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    init {
        setup()
    }

    /**
     * One drawable is shared by every popup in the process, so each alpha change applies to all of
     * them.
     */
    companion object {
        // 蒙层背景
        private val DIM_DRAWABLE by lazy { ColorDrawable(Color.BLACK) }
    }
}
