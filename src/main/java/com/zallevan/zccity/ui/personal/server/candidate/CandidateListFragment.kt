/*
 * Shows a paged, pull-to-refresh list of candidates backed by CandidateListPresenter. initView
 * wires pull-to-refresh to getCandidateList(true) and the adapter's load-more to
 * getCandidateList(false). Both paths end in showCandidateList, which the presenter calls with
 * each loaded page.
 */
package com.zallevan.zccity.ui.personal.server.candidate

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.server.CandidateAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.recruitment.CandidateDetail
import com.zallevan.zccity.extension.getDimensionPixelSize
import com.zallevan.zccity.ui.personal.recruitment.RecruitmentMainFragment
import com.zallevan.zccity.utils.AdapterUtils
import com.zallevan.zccity.widget.LinearSpaceDecoration

import kotlinx.android.synthetic.main.layout_refreshable_list.*

class CandidateListFragment : BaseMVPFragment<CandidateListContract.IPresenter>(), CandidateListContract.IView {

    companion object {
        fun newInstance(): CandidateListFragment {
            return CandidateListFragment()
        }
    }

    override fun getLayoutRes() = R.layout.layout_refreshable_list

    override fun getPresenter(): CandidateListContract.IPresenter {
        return CandidateListPresenter(this)
    }

    // Built on first access, which happens in initView when it is attached to rv_items.
    private val mAdapter by lazy {
        CandidateAdapter(this)
    }

    override fun initView() {
        titleBar.title = "人才库"

        titleBar.rightTextView.text = "我的"
        titleBar.rightTextView.visibility = View.VISIBLE
        // The right title-bar text opens RecruitmentMainFragment through the host activity.
        titleBar.rightTextView.setOnClickListener {
            hostActivity.start(RecruitmentMainFragment.newInstance())
        }

        // Refresh passes true so the presenter restarts from page 1 instead of continuing from its
        // page counter.
        refreshLayout.setOnRefreshListener {
            mPresenter.getCandidateList(true)
        }
        rv_items.layoutManager = LinearLayoutManager(context)
        rv_items.adapter = mAdapter
        // Load-more passes false, so the presenter requests whatever page its counter currently
        // holds.
        mAdapter.setOnLoadMoreListener({
            mPresenter.getCandidateList(false)
        }, rv_items)
        rv_items.addItemDecoration(LinearSpaceDecoration(getDimensionPixelSize(R.dimen.smallSpacing)))
    }

    override fun showCandidateList(items: List<CandidateDetail>, curPage: Int, pageCount: Int) {
        // Cleared on every delivered page, because the same method serves both refresh and
        // load-more results.
        refreshLayout.isRefreshing = false
        // curPage is the page just loaded, since the presenter advances its counter only after
        // this call returns. Merging rows and detecting the end of the list are left to
        // AdapterUtils.
        AdapterUtils.loadData(mAdapter, items, curPage, pageCount, this)
    }
}
