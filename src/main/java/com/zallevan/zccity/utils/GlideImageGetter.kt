/*
 * Supplies images for Html text by loading each URL with Glide into a placeholder drawable.
 * getDrawable returns the placeholder at once. When Glide delivers the image, the placeholder
 * takes its size and the TextView's text is reassigned so the layout is redone with the new
 * bounds.
 */
package com.zallevan.zccity.utils

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class GlideImageGetter(private val textView: TextView) : Html.ImageGetter {

    override fun getDrawable(url: String): Drawable {
        // The placeholder starts with zero bounds and draws nothing until the image arrives.
        val drawable = UrlDrawable()
        Glide.with(textView).load(url).into(BitmapTarget(drawable))
        return drawable
    }

    private inner class BitmapTarget(private val urlDrawable: UrlDrawable) : SimpleTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            urlDrawable.setDrawable(resource)
        }
    }

    private inner class UrlDrawable : BitmapDrawable() {
        var mDrawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            // Before the load completes there is nothing to draw, so the canvas is left untouched.
            if (mDrawable != null) {
                mDrawable!!.draw(canvas)
            }
        }

        fun getDrawable(): Drawable? {
            return mDrawable
        }

        fun setDrawable(drawable: Drawable) {
            mDrawable = drawable
            val width = mDrawable!!.intrinsicWidth
            val height = mDrawable!!.intrinsicHeight
            mDrawable!!.setBounds(0, 0, width, height)
            // Both drawables get the image's intrinsic size, e.g. a 200 by 100 image gives bounds
            // 0, 0, 200, 100, and the text span measures the placeholder.
            setBounds(0, 0, width, height)
            // Reassigning the same text makes the TextView lay out again, so the image span takes
            // its new size.
            textView.text = textView.text
        }
    }

}
