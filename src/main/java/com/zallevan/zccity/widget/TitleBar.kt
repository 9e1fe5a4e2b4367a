/*
 * Builds a title bar as a FrameLayout with four children: a back icon, a centered title, a right
 * icon and a hidden right text label. Construction first reads optional XML attributes into the
 * fields, then builds the children from those fields. Public setters and getters then change or
 * expose the children directly.
 */
package com.zallevan.zccity.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telbelix.base.util.DisplayUtils
import com.telbelix.base.util.ResUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.extension.getColor
import com.zallevan.zccity.extension.getDimens
import com.zallevan.zccity.extension.getDrawable

class TitleBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Assigned in addChildren during construction, so every public member can use them without an
     * initialization check.
     */
    private lateinit var mIvLeft: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mIvRight: ImageView
    private lateinit var mTvRight: TextView

    /**
     * These are the defaults when attrs is null or an attribute is absent: the left icon shows and
     * the right icon is hidden.
     */
    private var mShowLeft = true
    private var mShowRight = false
    private var mTitle: String = ""
    private var mLeftIcon: Drawable? = null
    private var mRightIcon: Drawable? = null

    private fun init(attrs: AttributeSet?) {
        attrs?.run {
            val typedArray = context.obtainStyledAttributes(this, R.styleable.TitleBar)
            mShowLeft = typedArray.getBoolean(R.styleable.TitleBar_showLeft, mShowLeft)
            mShowRight = typedArray.getBoolean(R.styleable.TitleBar_showRight,mShowRight)
            // getString returns null for a missing attribute, so the empty default title is kept.
            mTitle = typedArray.getString(R.styleable.TitleBar_tbTitle) ?: mTitle
            mLeftIcon = typedArray.getDrawable(R.styleable.TitleBar_leftIcon)
            mRightIcon = typedArray.getDrawable(R.styleable.TitleBar_rightIcon)
            typedArray.recycle()
        }

        addChildren()
        // This runs after the superclass constructor has applied any XML id, so the bar always
        // ends up with R.id.title_bar.
        setId(R.id.title_bar)
        elevation = DisplayUtils.dp2px(4f).toFloat()
    }

    private fun addChildren() {

        mIvLeft = ImageView(context)
        mTvTitle = TextView(context)
        mIvRight = ImageView(context)
        mTvRight = TextView(context)
        mIvLeft.id = R.id.iv_back
        mIvLeft.scaleType = ImageView.ScaleType.CENTER
        mIvLeft.setImageDrawable(mLeftIcon ?: ResUtils.getDrawable(R.drawable.ic_back))
        // Attribute-driven hiding uses INVISIBLE while setShowLeft uses GONE. Because the title
        // fills the whole FrameLayout, neither changes where the title sits.
        mIvLeft.visibility = if (mShowLeft) View.VISIBLE else View.INVISIBLE
        FrameLayout.LayoutParams(ContentContainer.TITLE_BAR_HEIGHT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL).let {
            addView(mIvLeft, it)
        }

        mTvTitle.id = R.id.tv_title
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX. The default sp
        // unit would scale the size a second time.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.titleTextSize))
        mTvTitle.text = mTitle
        mTvTitle.gravity = Gravity.CENTER
        mTvTitle.setTextColor(ResUtils.getColor(R.color.colorFontPrimary))
        // The title spans the whole bar and centers its text, so the icons overlap its ends rather
        // than pushing it aside.
        FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).let {
            addView(mTvTitle, it)
        }

        mIvRight.id = R.id.iv_right
        mIvRight.scaleType = ImageView.ScaleType.CENTER
        mIvRight.setImageDrawable(mRightIcon)
        mIvRight.visibility = if (mShowRight) View.VISIBLE else View.INVISIBLE
        FrameLayout.LayoutParams(ContentContainer.TITLE_BAR_HEIGHT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL or Gravity.END).let {
            addView(mIvRight, it)
        }

        mTvRight.id = R.id.tv_right
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.normalTextSize))
        mTvRight.gravity = Gravity.CENTER
        mTvRight.setTextColor(getColor(R.color.colorFontPrimary))
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL or Gravity.END).let {
            it.rightMargin = getDimens(R.dimen.normalSpacing).toInt()
            // The right text starts GONE and shares the END edge with the right icon;
            // setRightTextClickListener is what makes it visible.
            mTvRight.visibility = View.GONE
            addView(mTvRight, it)
        }
    }

    /**
     * Forces the icon visible but leaves mShowLeft unchanged, so after a hide the field can differ
     * from what is shown.
     */
    fun setLeftClickListener(listener: View.OnClickListener) {
        mIvLeft.visibility = View.VISIBLE
        mIvLeft.setOnClickListener(listener)
    }

    fun setRightClickListener(listener: View.OnClickListener) {
        mIvRight.visibility = View.VISIBLE
        mIvRight.setOnClickListener(listener)
    }

    fun setRightTextClickListener(listener: View.OnClickListener) {
        mTvRight.visibility = View.VISIBLE
        mTvRight.setOnClickListener(listener)
    }

    fun setTitle(title: String) {
        mTvTitle.text = title
    }

    fun setTitle(titleRes: Int) {
        mTvTitle.setText(titleRes)
    }

    fun setLeftIcon(@DrawableRes res: Int) {
        setShowLeft(true)
        mLeftIcon = getDrawable(res)
        mIvLeft.setImageDrawable(mLeftIcon)
    }

    fun setRightIcon(@DrawableRes res: Int) {
        setShowRight(true)
        mRightIcon = getDrawable(res)
        mIvRight.setImageDrawable(mRightIcon)
    }

    fun setShowLeft(showLeft: Boolean) {
        mShowLeft = showLeft
        mIvLeft.visibility = if (showLeft) View.VISIBLE else View.GONE
    }

    fun setShowRight(showRight: Boolean) {
        mShowRight = showRight
        mIvRight.visibility = if (mShowRight) View.VISIBLE else View.GONE
    }

    val rightTextView get() = mTvRight

    var title: CharSequence get() = mTvTitle.text; set(value) { mTvTitle.text = value }

    fun getTitleView() = mTvTitle


    val leftIconView get() = mIvLeft

    val rightIconView get() = mIvRight

    /**
     * This block sits after the property initializers because Kotlin runs initializers and init
     * blocks in declaration order. If it came earlier, the defaults would overwrite the parsed
     * attributes after the children were already built.
     */
    init {
        init(attrs)
    }
}
