/*
 * Shows one category's news as a refreshable, paged list. The category id travels from newInstance
 * through the arguments Bundle into NewsListPresenter. Pull-to-refresh and the public refresh()
 * ask for page one, while the adapter's load-more callback asks for the next page. Every result
 * arrives in showNewsList, which hands it to AdapterUtils.loadData with the page numbers.
 */
package com.zallevan.zccity.ui.home.news

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.home.NewsListAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.news.NewsDetail
import com.zallevan.zccity.utils.AdapterUtils

class NewsListFragment : BaseMVPFragment<NewsListContract.IPresenter>(), NewsListContract.IView {

    private var mCategoryId: Int = 0

    override fun initArguments(arguments: Bundle?) {
        // A missing Bundle or key gives 0, which the presenter sends with the city flag set to
        // true.
        mCategoryId = arguments?.getInt(EXTRA_CATEGORY_ID, 0) ?: 0
    }

    override fun isShowTitle(): Boolean = false

    override fun getLayoutRes(): Int = R.layout.layout_refreshable_list

    override fun getPresenter(): NewsListContract.IPresenter = NewsListPresenter(this, mCategoryId)

    /**
     * Assigned in initView, so showNewsList must not run before initView.
     */
    private lateinit var mAdapter: NewsListAdapter

    override fun initView() {
        container.setTitleOverlapContent(true, true)

        val refreshLayout: SwipeRefreshLayout = requireView().findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        val rvItems: RecyclerView = requireView().findViewById(R.id.rv_items)
        rvItems.layoutManager = LinearLayoutManager(context)
        mAdapter = NewsListAdapter(this)
        // Passing false keeps the presenter's page counter, so the next page is fetched instead of
        // page one.
        mAdapter.setOnLoadMoreListener({ mPresenter.getNewsList(false) }, requireView().findViewById(R.id.rv_items))
        requireView().findViewById<RecyclerView>(R.id.rv_items).adapter = mAdapter
    }

    /**
     * Public so that NewsMainFragment can reload this list when its tab is reselected.
     */
    fun refresh() {
        mPresenter.getNewsList(true)
    }

    override fun showNewsList(items: List<NewsDetail>, curPage: Int, pageCount: Int) {
        val refreshLayout: SwipeRefreshLayout = requireView().findViewById(R.id.refreshLayout)
        // Stops the pull-to-refresh spinner for both refresh and load-more results.
        refreshLayout.isRefreshing = false
        AdapterUtils.loadData(mAdapter, items, curPage, pageCount, this)
    }

    companion object {

        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"

        fun newInstance(categoryId: Int): NewsListFragment {
            val f = NewsListFragment()
            val b = Bundle()
            b.putInt(EXTRA_CATEGORY_ID, categoryId)
            f.arguments = b
            return f
        }
    }
}
