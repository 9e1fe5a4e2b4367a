/*
 * Stops a support-library bottom navigation bar from shifting its items when one is selected, and
 * does so as soon as the view is built. The init block runs disableShiftMode on the view itself,
 * and the companion function can be called on any BottomNavigationView. It clears the private
 * shifting flag on the bar's menu view by reflection, then turns off shifting on each item view
 * and re-applies its checked state.
 */
package com.zallevan.zccity.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.util.AttributeSet

/**
 *
 *
 * @ description: 底部菜单默认是移动切换按钮，需要设置成禁止移动的
 */
class NoShiftingBottomNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BottomNavigationView(context, attrs, defStyle) {

    init {
        init()
    }

    private fun init() {
        disableShiftMode(this)
    }

    companion object {


        @SuppressLint("RestrictedApi")
        fun disableShiftMode(view: BottomNavigationView) {
            // Precondition: child 0 must be a BottomNavigationMenuView, or this cast throws before
            // the try block is reached.
            val menuView = view.getChildAt(0) as BottomNavigationMenuView
            try {
                // If the support library has no field by this name, NoSuchFieldException is caught
                // below and only printed, so the item views are left shifting.
                val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
                shiftingMode.isAccessible = true
                shiftingMode.setBoolean(menuView, false)
                shiftingMode.isAccessible = false
                for (i in 0 until menuView.childCount) {
                    val item = menuView.getChildAt(i) as BottomNavigationItemView
                    item.setShiftingMode(false)
                    // Setting the item's current checked state again makes it lay out its label
                    // under the new non-shifting mode.
                    item.setChecked(item.itemData.isChecked)
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }


    }

}
