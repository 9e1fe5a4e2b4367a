/*
 * Extension functions on Any that forward resource lookups (colors, drawables, dimensions,
 * strings) to ResUtils, so any class can read resources without holding a Context; each passes its
 * resource id through unchanged and returns ResUtils's result.
 */
package com.zallevan.zccity.extension

import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import com.telbelix.base.util.ResUtils

fun Any.getColor(@ColorRes res: Int): Int {
    return ResUtils.getColor(res)
}

fun Any.getDrawable(@DrawableRes res: Int): Drawable? {
    return ResUtils.getDrawable(res)
}

fun Any.getDimens(@DimenRes res: Int): Float {
    return ResUtils.getDimens(res)
}

fun Any.getDimensionPixelSize(@DimenRes res: Int): Int {
    return ResUtils.getDimensionPixelSize(res)
}

fun Any.getString(@StringRes res: Int) = ResUtils.getString(res)

/**
 * The vararg array is spread with * so each format argument reaches ResUtils as its own argument
 * rather than as one nested array.
 */
fun Any.getString(@StringRes res: Int, vararg formatArgs: Any) = ResUtils.getString(res, *formatArgs)
