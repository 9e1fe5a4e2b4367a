/*
 * Shows the wallet bills in a RecyclerView and asks the presenter for the next page whenever the
 * adapter signals load-more. Each page arrives through showBillList together with the presenter's
 * month-header map. The fragment keeps that map and passes the bills and paging numbers to
 * AdapterUtils. An inner item decoration reads the same map to reserve a fixed-height gap above
 * the first bill of each month and paint a grey band with the month label into it.
 */
package com.zallevan.zccity.ui.personal.wallet

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.telbelix.base.util.DisplayUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.personal.BillAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.personal.BillList
import com.zallevan.zccity.extension.getColor
import com.zallevan.zccity.extension.getDimens
import com.zallevan.zccity.utils.AdapterUtils
import kotlinx.android.synthetic.main.layout_common_list.*

class BillListFragment : BaseMVPFragment<BillListContract.IPresenter>(), BillListContract.IView {

    private val mAdapter: BillAdapter by lazy { BillAdapter() }
    override fun getLayoutRes(): Int = R.layout.layout_common_list

    // Null until the first page arrives; while null the decoration adds no offsets and draws
    // nothing.
    private var mMonthPositionCache: Map<String, BillListPresenter.BillYearMonth>? = null

    companion object {
        fun newInstance(): BillListFragment {
            return BillListFragment()
        }
    }

    override fun getPresenter(): BillListContract.IPresenter {
        return BillListPresenter(this@BillListFragment)
    }

    override fun initView() {
        titleBar.setTitle("钱包账单")
        rv_items.layoutManager = LinearLayoutManager(context)
        // Each load-more request fetches whatever page the presenter's counter currently points
        // at.
        mAdapter.setOnLoadMoreListener({ mPresenter.getBillList() }, rv_items)

        rv_items.adapter = mAdapter
        rv_items.addItemDecoration(ItemDecoration())
    }

    override fun showBillList(
        items: List<BillList.BillBean>,
        curPage: Int,
        pageCount: Int,
        monthPositionCache: Map<String, BillListPresenter.BillYearMonth>
    ) {
        // Kept for the item decoration, which reads it on every offset and draw pass.
        mMonthPositionCache = monthPositionCache
        AdapterUtils.loadData(mAdapter, items, curPage, pageCount, this)
    }

    // Draws month headers into the space reserved above each month's first bill, matching views by
    // their adapter position against the stored indices.
    inner class ItemDecoration : RecyclerView.ItemDecoration() {

        private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        private val mBackgroundColor = Color.parseColor("#F5F5F5")
        private val mTextColor = getColor(R.color.colorFontSecondary)
        private val mHeaderHeight = DisplayUtils.dp2px(30f)
        private val mStartMargin = getDimens(R.dimen.normalSpacing)

        /**
         * Font-metric offsets from the baseline, where top is negative and bottom positive, used
         * to centre the label vertically.
         */
        private var mTextTop: Float
        private var mTextBottom: Float

        init {
            // The text size must be set before fontMetrics is read, or the metrics describe the
            // default size and the label is centred wrongly.
            mPaint.textSize = getDimens(R.dimen.normalTextSize)
            val fontMetrics = mPaint.fontMetrics
            mTextTop = fontMetrics.top
            mTextBottom = fontMetrics.bottom
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // Scans every header entry. A match means this view starts a month, so it gets a top
            // gap of mHeaderHeight. Other views keep zero offsets.
            mMonthPositionCache?.values?.forEach {
                if (it.index == adapterPosition) {
                    outRect.top = mHeaderHeight
                }
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val count = parent.childCount
            for (i in 0 until count) {
                val childView = parent.getChildAt(i)
                val adapterPosition = parent.getChildAdapterPosition(childView)

                mMonthPositionCache?.values?.forEach {
                    if (it.index == adapterPosition) {
                        mPaint.color = mBackgroundColor
                        // The band fills exactly the gap made by getItemOffsets, from
                        // mHeaderHeight above the child's top down to that top.
                        val top = childView.top.toFloat() - mHeaderHeight
                        val bottom = childView.top.toFloat()
                        c.drawRect(
                            childView.left.toFloat(), top,
                            childView.right.toFloat(), bottom,
                            mPaint
                        )

                        mPaint.color = mTextColor
                        val baseline = measureBaseLine(top, bottom)
                        // The label's x position is mStartMargin from the canvas's left edge, not
                        // from the child's left.
                        c.drawText(it.displayText, mStartMargin, baseline, mPaint)
                    }
                }
            }
        }

        private fun measureBaseLine(headerTop: Float, headerBottom: Float): Float {
            // Puts the text's vertical centre at the header's centre. For example, a header from
            // 100 to 130 with a metric top of -20 and bottom of 5 gives (230 + 15) / 2 = 122.5.
            // The text then spans 102.5 to 127.5, centred on 115.
            return (headerTop + headerBottom - (mTextTop + mTextBottom)) / 2
        }
    }
}
