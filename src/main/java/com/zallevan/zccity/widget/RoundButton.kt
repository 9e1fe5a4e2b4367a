/*
 * A button whose drawing is clipped to a rounded rectangle. The radius is read once from the
 * rbRadius attribute when the view is inflated. An outline provider created in init reads that
 * field every time the outline is computed, and clipToOutline cuts the button's drawing to that
 * shape.
 */
package com.zallevan.zccity.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import com.zallevan.zccity.R

/**
 *
 * Description:可以设置圆角的button
 */

class RoundButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : android.support.v7.widget.AppCompatButton(context, attrs, defStyleAttr) {
    //圆角
    private var mRoundRadius: Float = 0f

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet? = null) {
        // attrs is null when the button is created in code, so the radius stays 0 there.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RoundButton)
            // If rbRadius is absent, the radius stays 0 and the corners are square.
            mRoundRadius = array.getDimension(R.styleable.RoundButton_rbRadius, mRoundRadius)
            // TypedArray must be recycled once its values have been read.
            array.recycle()
        }

        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    // The rectangle is inset by the padding. For example, a 100x40 button with 8px
                    // padding on every side clips to (8,8)-(92,32) with the configured corner
                    // radius.
                    outline.setRoundRect(view.paddingLeft, view.paddingTop, view.width - paddingRight, view.height - paddingBottom, mRoundRadius)
                }
            }
        }
        clipToOutline = true
    }
}
