/*
 * Shows the server orders of one status in a pull-to-refresh list. newInstance stores the status
 * in the fragment arguments, and getPresenter reads it back to build the presenter.
 * Pull-to-refresh and the adapter's load-more callback both go through getOrderList. showOrderList
 * stops the spinner and passes each returned page to AdapterUtils.loadData together with the page
 * number and page count.
 */
package com.zallevan.zccity.ui.personal.server.list

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telbelix.base.widget.LinearLayoutDecoration
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.personal.ServerOrderAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerOrderDetail
import com.zallevan.zccity.extension.getDimensionPixelSize
import com.zallevan.zccity.utils.AdapterUtils

class ServerOrderListFragment: BaseMVPFragment<ServerOrderListContract.IPresenter>(), ServerOrderListContract.IView {

	companion object {

		/**
		 * Status codes that are passed straight to the presenter as its filter. STATUS_READY is
		 * the fallback when the arguments hold no status.
		 */
		const val STATUS_READY = 1
		const val STATUS_GOING = 2
		const val STATUS_DONE = 3

		private const val EXTRA_STATUS = "EXTRA_STATUS"

		fun newInstance(status: Int): ServerOrderListFragment {
			val fragment = ServerOrderListFragment()
			val args = Bundle()
			args.putInt(EXTRA_STATUS, status)
			fragment.arguments = args
			return fragment
		}
	}

	private val mAdapter by lazy {ServerOrderAdapter(this)}

	override fun getPresenter(): ServerOrderListContract.IPresenter {
		// arguments!! throws if the fragment was created without arguments, so build it through
		// newInstance.
		return ServerOrderListPresenter(this, arguments!!.getInt(EXTRA_STATUS, STATUS_READY))
	}

	override fun isLazyLoad(): Boolean = true

	override fun getLayoutRes(): Int = R.layout.layout_refreshable_list

	override fun isShowTitle(): Boolean = false

	override fun initView() {
		getContainer().setTitleOverlapContent(true, true)
		// Refresh asks for page 1 again, which resets the presenter's page counter.
		requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refresh() }
		requireView().findViewById<RecyclerView>(R.id.rv_items).layoutManager = LinearLayoutManager(context)
		initEmptyView(requireView().findViewById(R.id.rv_items), "暂无数据")
		// Load-more calls getOrderList(false), so the presenter requests its current mCurPage
		// instead of starting over at page 1.
		mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {mPresenter.getOrderList(false)},
		                               requireView().findViewById(R.id.rv_items))
		requireView().findViewById<RecyclerView>(R.id.rv_items).adapter = mAdapter
		requireView().findViewById<RecyclerView>(R.id.rv_items).addItemDecoration(LinearLayoutDecoration.Builder().left(getDimensionPixelSize(R.dimen.normalSpacing)).build())
	}

	fun refresh() {mPresenter.getOrderList(true)}

	override fun showOrderList(items: List<ServerOrderDetail>, curPage: Int, pageCount: Int) {
		// The spinner is cleared on every successful load, including load-more pages, not only on
		// pull-to-refresh.
		requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
		AdapterUtils.loadData(mAdapter, items, curPage, pageCount, mEmptyView)
	}
}
