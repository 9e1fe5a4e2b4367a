/*
 * Loads wallet bills page by page, 20 per request, and tracks which list position starts each
 * calendar month. After each successful load it first passes the page and current page number to
 * the view. It then advances the page counter while more pages remain, appends the bills to an
 * accumulated list and adds any new month headers. The header map is a single LinkedHashMap
 * instance handed to the view, so entries added after showBillList are visible to the fragment.
 */
package com.zallevan.zccity.ui.personal.wallet

import com.telbelix.base.util.DateUtils
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.personal.BillList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class BillListPresenter(view: BillListContract.IView) : BaseMVPPresenter<BillListContract.IView>(view),
    BillListContract.IPresenter {

    /**
     * One-based number of the page the next request asks for.
     */
    private var mCurPage = 1

    private val mCalendar = Calendar.getInstance()
    /**
     * Read at construction, before mCalendar is reused to parse bill dates, so these keep the
     * current year and month.
     */
    private val mThisYear = mCalendar.get(Calendar.YEAR)
    private val mThisMonth = mCalendar.get(Calendar.MONTH)
    /**
     * Keys are the year followed by the zero-based month. Each entry holds the first index of that
     * month in mItems.
     */
    private val mMonthPositionCache = LinkedHashMap<String, BillYearMonth>()
    private val mItems = arrayListOf<BillList.BillBean>()

    /**
     * index is the position in the accumulated list; month is zero-based as Calendar returns it.
     */
    data class BillYearMonth(val index: Int, val year: Int, val month: Int, val displayText: String)

    override fun start() {
        getBillList()
    }

    override fun getBillList() {
        mRepositoryManager.getBillList(mCurPage, 20, object : ContainerDataLoadAdapter<BillList>(mView) {
            override fun onLoadSucceed(data: BillList?) {
                data?.run {
                    mView.showBillList(afList, mCurPage, pagecount, mMonthPositionCache)
                    // On the last page the counter stays where it is.
                    if (pagecount > mCurPage) mCurPage++
                    mItems.addAll(afList)
                    updateMonthPositionCache()
                }
            }
        })
    }

    private fun updateMonthPositionCache() {
        // Walks the whole accumulated list each time. containsKey keeps the first index seen for
        // each month, so existing headers never move.
        mItems.withIndex().forEach {
            val date = DateUtils.getDate(it.value.created_time, "yyyy-MM-dd HH:mm:ss")
            mCalendar.time = date
            val year = mCalendar.get(Calendar.YEAR)
            val month = mCalendar.get(Calendar.MONTH)

            if (!mMonthPositionCache.containsKey("${year}$month")) {
                val displayText = StringBuilder()
                // A different year gets the year and one-based month, the same year but another
                // month gets the month only, and the current month gets a fixed label. For
                // example, zero-based month 2 displays as 3.
                if (mThisYear != year) {
                    displayText.append(year.toString() + "年${month + 1}月")
                } else if (mThisMonth != month) {
                    displayText.append("${month + 1}月")
                } else {
                    displayText.append("本月")
                }
                mMonthPositionCache["${year}$month"] = BillYearMonth(it.index, year, month, displayText.toString())
            }
        }
    }
}
