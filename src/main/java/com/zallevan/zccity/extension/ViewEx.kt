package com.zallevan.zccity.extension

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zallevan.zccity.utils.ImageUtils

fun ImageView.loadUrl(url: String) {
    ImageUtils.loadCenterCropImage(this, url)
}

fun TextView.trimString(): String {
    return text.toString().trim()
}

/**
 * Does nothing for a null view or a view with no parent.
 */
fun View?.removeFromParent() {
    (this?.parent as ViewGroup?)?.removeView(this)
}

/**
 * The same, with the view as an argument. The JVM name differs from the extension's, whose
 * signature it would otherwise share.
 */
@JvmName("removeViewFromParent")
fun removeFromParent(view: View?) = view.removeFromParent()
