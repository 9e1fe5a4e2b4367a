/*
 * A frame layout that stacks one full-size child per loading state (waiting, error, empty and
 * content) and shows just one of them at a time. The constructor builds default waiting, error and
 * empty views and records each in a map keyed by state. The to* methods walk that map to switch
 * visibility. setView swaps in views supplied by the caller. A tap on the error or empty view,
 * when a presenter has been set, switches back to waiting and calls the presenter's start. No
 * content view exists until setContentView is called, so toContent before that hides every
 * registered view.
 */
package com.zallevan.zccity.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.annotation.StringRes
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.R
import com.zallevan.zccity.extension.getColor
import com.zallevan.zccity.extension.getDimens
import com.zallevan.zccity.extension.removeFromParent

/**
 *
 *
 * 状态容器，根据当前对应的状态显示不同的ui
 *
 * 状态：加载中、加载错误、加载成功、无任何数据
 *
 *
 */

class StateContainer(context: Context)
    : FrameLayout(context) {

    private var mWaitingView: View? = null
    private var mContentView: View? = null
    private var mErrorView: View? = null
    private  var mEmptyView: View? = null
    /**
     * hideAllAndShow toggles only the views in this map, while the m*View fields hold the views
     * that setView removes when it replaces one.
     */
    private val mViewMap = HashMap<ViewType, View>()
    /**
     * While this is null, taps on the error and empty views do nothing.
     */
    private var mPresenter: IMVPPresenter<*>? = null

    init {
        addStateContainerChildren()
    }

    /**
     * 给容器添加View
     */
    private fun addStateContainerChildren() {
        mWaitingView = FrameLayout(context)
        mWaitingView?.setBackgroundColor(Color.WHITE)
        val progressBar = ProgressBar(context)
        progressBar.progressDrawable = ColorDrawable(getColor(R.color.colorPrimary))
        (mWaitingView as? FrameLayout)?.addView(progressBar, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Until a to* method runs, all default views are visible and overlap, and the view added
        // last (the empty view) draws on top.
        addView(mWaitingView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        mViewMap[ViewType.WAITING] = mWaitingView as FrameLayout

        mErrorView = TextView(context)
        mErrorView?.setOnClickListener {
            presenterRestart()
        }
        (mErrorView as? TextView)?.text = "\u8bf7\u6c42\u51fa\u9519"
        (mErrorView as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimens(R.dimen.normalTextSize).toFloat())
        (mErrorView as? TextView)?.setTextColor(getColor(R.color.colorFontPrimary))
        (mErrorView as? TextView)?.gravity = Gravity.CENTER
        mErrorView?.setBackgroundColor(Color.WHITE)
        addView(mErrorView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        mViewMap[ViewType.ERROR] = mErrorView as View

        mEmptyView = TextView(context)
        mEmptyView?.setOnClickListener {
            presenterRestart()
        }
        (mEmptyView as? TextView)?.text = "\u6682\u65e0\u6570\u636e"
        (mEmptyView as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimens(R.dimen.normalTextSize).toFloat())
        (mEmptyView as? TextView)?.setTextColor(getColor(R.color.colorFontPrimary))
        (mEmptyView as? TextView)?.gravity = Gravity.CENTER
        mEmptyView?.setBackgroundColor(Color.WHITE)
        addView(mEmptyView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        mViewMap[ViewType.EMPTY] = mEmptyView as View

    }

    /**
     * 隐藏全部View，显示当前状态View
     * @param viewType
     */
    private fun hideAllAndShow(viewType: ViewType) {
        // Example: toError sets the error view VISIBLE and the waiting and empty views GONE. A
        // content view is touched only after setContentView has put it in the map.
        mViewMap.entries.forEach {
            it.value.visibility = if (it.key == viewType) View.VISIBLE else View.GONE
        }
    }

    /**
     * 显示等待操作
     */
    fun toWaiting() {
        hideAllAndShow(ViewType.WAITING)
    }

    /**
     * 显示错误
     */
    fun toError() {
        hideAllAndShow(ViewType.ERROR)
    }

    /**
     * 显示内容
     */
    fun toContent() {
        hideAllAndShow(ViewType.CONTENT)
    }

    /**
     * 显示暂无数据
     */
    fun toEmpty() {
        hideAllAndShow(ViewType.EMPTY)
    }

    /**
     * 设置emptyView的文本
     */
    fun setEmptyText(@StringRes res: Int) {
        (mEmptyView as? TextView)?.setText(res)
    }

    fun setEmptyText(string: String) {
        (mEmptyView as? TextView)?.text = string
    }

    /**
     * 设置errorView的文本
     */
    fun setErrorText(@StringRes res: Int) {
        (mErrorView as? TextView)?.setText(res)
    }

    fun setErrorText(string: String) {
        (mErrorView as? TextView)?.text = string
    }

    /**
     * 设置等待页面
     */
    fun setWaitingView(view: View?) {
        setView(view,ViewType.WAITING)
    }

    /**
     * 设置ContentView
     */
    fun setContentView(view: View?) {
        setView(view,ViewType.CONTENT)
    }


    /**
     * 设置错误View
     * @param view
     */
    fun setErrorView(view: View?) {
        setView(view,ViewType.ERROR)
    }

    /**
     * 设置没有数据View
     * @param view
     */
    fun setEmptyView(view: View?) {
        setView(view,ViewType.EMPTY)
    }

    fun setPresenter(presenter: IMVPPresenter<*>?) {
        this.mPresenter = presenter
    }

    private fun setView(view:View?,type:ViewType) {
        // Android's addView rejects a view that already has a parent, which is why the new view
        // goes through removeFromParent first.
        removeFromParent(view)
        // Each branch takes out the current view for that state before the new view replaces it in
        // the field.
        when (type) {
            ViewType.WAITING -> {
                removeFromParent(mWaitingView)
                mWaitingView = view
            }
            ViewType.CONTENT -> {
                removeFromParent(mContentView)
                mContentView = view
            }
            ViewType.ERROR -> {
                removeFromParent(mErrorView)
                mErrorView = view
                // Only error and empty replacements get the restart click; waiting and content
                // views keep whatever listeners they had.
                mErrorView?.setOnClickListener {
                    presenterRestart()
                }
            }
            ViewType.EMPTY -> {
                removeFromParent(mEmptyView)
                mEmptyView = view
                mEmptyView?.setOnClickListener {
                    presenterRestart()
                }
            }
        }
        if (view != null) {
            mViewMap[type] = view
        }
        // A newly set view starts hidden, so a caller must follow with the matching to* call, for
        // example setContentView then toContent.
        view?.visibility = View.GONE
        // A null view only removes the old one: addView cannot take null.
        if (view != null) addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }


    /**
     * The waiting view is shown before start() runs, so any state switch that start() triggers
     * lands after it and is not overwritten by it.
     */
    private fun presenterRestart() {
        mPresenter?.let {
            toWaiting()
            it.start()
        }
    }


    /**
     * These values are the map keys and the selector for setView's branches.
     */
    enum class ViewType {
        WAITING, CONTENT, ERROR, EMPTY
    }
}
