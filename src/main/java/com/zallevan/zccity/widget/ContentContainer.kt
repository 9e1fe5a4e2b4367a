/*
 * Builds a page frame from two stacked layers: a white, elevated bar holding a fake status bar and
 * a TitleBar, and a full-size StateContainer below it. The content's top margin decides whether it
 * sits under the bars or overlaps them. setTitleOverlapContent is the single place that sets bar
 * visibility and that margin together. showTitle calls it again with the stored overlap flag.
 */
package com.zallevan.zccity.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.telbelix.base.util.DisplayUtils

/**
 * 页面的内容容器，包括了容纳标题栏和状态栏的布局以及内容布局
 */
class ContentContainer(context: Context) : FrameLayout(context) {


    companion object {
        /**
         * Evaluated once when the class is first used, so changes in screen density or status
         * height later are not picked up.
         */
        val TITLE_BAR_HEIGHT: Int = DisplayUtils.dp2px(48f)   //标题栏高度
        val STATUS_BAR_HEIGHT: Int = DisplayUtils.getStatusHeight()//状态栏高度
    }

    private lateinit var mTitleBar: TitleBar
    private lateinit var mStateContainer: StateContainer
    private lateinit var mStatusAndTitleBar: LinearLayout
    private lateinit var mFakeStatusBar: View    //透明状态栏的占位
    /**
     * Stored so showTitle can reapply the last overlap mode.
     */
    private var mTitleOverlapContent: Boolean = false  //标题是否覆盖内容


    init {
        initContainer()
    }

    private fun initContainer() {
        addChildren()
        // Every new container opens in the waiting state until the owner switches the
        // StateContainer.
        mStateContainer.toWaiting()
    }

    /**
     * The bar is added before the content, but its 4dp elevation keeps it drawn above the content
     * when the two overlap.
     */
    private fun addChildren() {
        mStatusAndTitleBar = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            elevation = DisplayUtils.dp2px(4f).toFloat()
            setBackgroundColor(Color.WHITE)
        }.apply {
            mFakeStatusBar = View(context)
            addView(mFakeStatusBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, STATUS_BAR_HEIGHT))
            mTitleBar = TitleBar(context)
            addView(mTitleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TITLE_BAR_HEIGHT))
        }
        addView(mStatusAndTitleBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        mStateContainer = StateContainer(context)
        addView(mStateContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            // Default layout: with both bars visible, content starts below them, for example 48dp
            // plus the status height.
            topMargin = STATUS_BAR_HEIGHT + TITLE_BAR_HEIGHT
        })
    }

    /**
     * 设置标题栏是否与内容重叠
     * 注意，若要重叠,则必须手动设置 状态栏和标题栏的显隐(若没有透明状态栏则 传递ignoreStatusBar=true(忽略状态栏))
     */
    fun setTitleOverlapContent(titleOverlapContent: Boolean = false,
                               ignoreStatusBar: Boolean = false,
                               showStatusBar: Boolean = false,
                               showTitleBar: Boolean = false
    ) {
        // Every combination of titleOverlapContent and ignoreStatusBar reaches one branch below.
        // The flag pair true/false takes the first branch, true/true the third, and false/true the
        // second. false/false takes the first only when the title is already GONE.
        mTitleOverlapContent = titleOverlapContent
        val layoutParams = mStateContainer.layoutParams as LayoutParams
        // Also taken without overlap when the title is hidden. For example, overlap=false with the
        // title GONE puts the content at STATUS_BAR_HEIGHT and applies showStatusBar and
        // showTitleBar.
        if ((titleOverlapContent || mTitleBar.visibility == View.GONE) && !ignoreStatusBar) {   //重叠了或者没有标题 且未忽略状态栏
            mFakeStatusBar.visibility = if (showStatusBar) View.VISIBLE else View.GONE
            mTitleBar.visibility = if (showTitleBar) View.VISIBLE else View.GONE
            layoutParams.apply {
                topMargin = STATUS_BAR_HEIGHT
            }
        } else if (!titleOverlapContent) { //内容不可覆盖标题
            mFakeStatusBar.visibility = View.VISIBLE
            mTitleBar.visibility = View.VISIBLE
            layoutParams.apply {
                topMargin = STATUS_BAR_HEIGHT + TITLE_BAR_HEIGHT
            }
        } else if (ignoreStatusBar) {   //重叠且忽略了状态栏影响 无限占满
            mFakeStatusBar.visibility = if (showStatusBar) View.VISIBLE else View.GONE
            mTitleBar.visibility = if (showTitleBar) View.VISIBLE else View.GONE
            layoutParams.apply {
                topMargin = 0
            }
        }

        // Assigning the params back makes the view request a new layout; changing the margin in
        // place alone would not.
        mStateContainer.layoutParams = layoutParams
    }

    fun getStatusAndTitleBar(): LinearLayout = mStatusAndTitleBar      //返回标题栏和状态栏的容器

    /**
     * Hiding the title here also hides the fake status bar, because both show flags receive the
     * same value.
     */
    fun showTitle(show: Boolean) {
        if (show) {
            mTitleBar.visibility = View.VISIBLE
        } else {
            mTitleBar.visibility = View.GONE
        }
        // Re-applies layout with the stored overlap flag; both bars follow show. Example:
        // show=false with overlap off leaves the content margin at STATUS_BAR_HEIGHT.
        setTitleOverlapContent(mTitleOverlapContent, showStatusBar = show, showTitleBar = show)
    }

    val stateContainer: StateContainer get() = mStateContainer //返回承载内容的容器

    val titleBar: TitleBar get() = mTitleBar
}
