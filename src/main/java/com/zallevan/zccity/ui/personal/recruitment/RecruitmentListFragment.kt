/*
 * Shows a pull-to-refresh, load-more list of recruitment records for one status. The status comes
 * from the fragment arguments and is passed to a new RecruitmentListPresenter. Pull-to-refresh
 * asks the presenter for page one again, and reaching the end of the list asks for the next page.
 * Each page that comes back stops the refresh spinner and is handed to AdapterUtils.loadData with
 * its page numbers and the empty view.
 */
package com.zallevan.zccity.ui.personal.recruitment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.personal.RecruitmentAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.recruitment.RecruitmentDetail
import com.zallevan.zccity.utils.AdapterUtils

class RecruitmentListFragment : BaseMVPFragment<RecruitmentListContract.IPresenter>(), RecruitmentListContract.IView {
    companion object {
        private const val EXTRA_STATUS = "EXTRA_STATUS"

        fun newInstance(status: Int): RecruitmentListFragment {
            val fragment = RecruitmentListFragment()
            val args = Bundle()
            args.putInt(EXTRA_STATUS, status)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.layout_refreshable_list
    private var mStatus: Int = 0
    override fun isShowTitle(): Boolean = false

    override fun initArguments(arguments: Bundle?) {
        super.initArguments(arguments)
        // Missing arguments leave the status at 0.
        mStatus = arguments?.getInt(EXTRA_STATUS) ?: 0
    }

    /**
     * Reads mStatus, so the presenter gets the requested status only if initArguments has already
     * run.
     */
    override fun getPresenter(): RecruitmentListContract.IPresenter = RecruitmentListPresenter(this, mStatus)
    private lateinit var mAdapter: RecruitmentAdapter
    override fun initView() {
        getContainer().setTitleOverlapContent(true, true)
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(::refresh)
        mAdapter = RecruitmentAdapter(this)
        // Passing false keeps the presenter's page counter, so the next page is fetched instead of
        // page one.
        mAdapter.setOnLoadMoreListener({
            mPresenter.getRecruitmentList(false)
        }, view!!.findViewById(R.id.rv_items))
        view!!.findViewById<RecyclerView>(R.id.rv_items).layoutManager = LinearLayoutManager(context)
        // Sets up the empty view with the text "暂无数据" (no data), which loadData can show when a
        // result is empty.
        initEmptyView(view!!.findViewById<RecyclerView>(R.id.rv_items), "暂无数据")
        view!!.findViewById<RecyclerView>(R.id.rv_items).adapter = mAdapter
    }

    override fun showRecruitmentList(items: List<RecruitmentDetail>, curPage: Int, pageCount: Int) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        AdapterUtils.loadData(mAdapter, items, curPage, pageCount, mEmptyView)
    }

    /**
     * Also called by RecruitmentMainFragment when a tab is tapped again.
     */
    fun refresh() {
        mPresenter.getRecruitmentList(true)
    }
}
