/*
 * Shows a pull-to-refresh, load-more list of services for one type id, titled with a string passed
 * through the fragment arguments. Create it through newInstance so that getPresenter and initView
 * find both arguments. The presenter built here fetches the pages. showServerList stops the
 * refresh spinner and then passes each page, with its page numbers, to AdapterUtils.loadData. A
 * refresh asks for page one again, while load-more asks for the presenter's next page; both send
 * empty keywords.
 */
package com.zallevan.zccity.ui.server.server

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.telbelix.base.widget.LinearLayoutDecoration
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.server.ServerListAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.extension.getDimensionPixelSize
import com.zallevan.zccity.utils.AdapterUtils

/* =======================================
 * description:服务列表fragment
 ========================================== */

class ServerListFragment : BaseMVPFragment<ServerListContract.IPresenter>(), ServerListContract.IView {
    companion object {
        fun newInstance(typeId: Int,serverTitle:String): ServerListFragment {
            val bundle = Bundle()
            val fragment = ServerListFragment()
            bundle.putInt(EXTRA_TYPE_ID, typeId)
            bundle.putString(EXTRA_SERVER_TITLE, serverTitle)
            fragment.arguments = bundle
            return fragment
        }

        private const val EXTRA_TYPE_ID = "EXTRA_TYPE_ID"
        private const val EXTRA_SERVER_TITLE = "EXTRA_SERVER_TITLE"
    }

    private val mServerListAdapter: ServerListAdapter by lazy { ServerListAdapter(this) }

    override fun getLayoutRes(): Int = R.layout.layout_refreshable_list

    override fun getPresenter(): ServerListContract.IPresenter {
        // The !! on arguments makes this throw when the fragment was not built through
        // newInstance.
        return ServerListPresenter(this, arguments!!.getInt(EXTRA_TYPE_ID))
    }

    override fun initView() {
        titleBar.setTitle(arguments!!.getString(EXTRA_SERVER_TITLE))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Passing true with empty keywords resets the presenter to page one.
            mPresenter.getServerList(true, "")
        }

        requireView().findViewById<RecyclerView>(R.id.rv_items).run {
            layoutManager = LinearLayoutManager(this@ServerListFragment.context)
            addItemDecoration(LinearLayoutDecoration.Builder()
                    .left(this@ServerListFragment.getDimensionPixelSize(R.dimen.normalSpacing))
                    .endOffset(1)
                    .build())
        }

        // Passing false keeps the presenter's page counter, so reaching the list end asks for the
        // page that the counter moved to after the previous successful load.
        mServerListAdapter.setOnLoadMoreListener({ mPresenter.getServerList(false, "") }, requireView().findViewById<RecyclerView>(R.id.rv_items))
        requireView().findViewById<RecyclerView>(R.id.rv_items).adapter = mServerListAdapter
    }

    override fun showServerList(items: MutableList<ServerDetail>, curPage: Int, pageCount: Int) {
        // Cleared on every successful result, whether it came from start, a refresh or load-more.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        AdapterUtils.loadData(mServerListAdapter, items, curPage, pageCount, this)
    }
}
