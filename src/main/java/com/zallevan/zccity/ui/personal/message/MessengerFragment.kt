/*
 * Lists the user's messages, with pull-to-refresh and load-more on scroll. initView binds the pull
 * to getMessages(true) and the load-more to getMessages(false) before it attaches the adapter. The
 * presenter answers each request with showMessages, which stops the spinner and passes the items,
 * the page number and the total to AdapterUtils.loadData together with mEmptyView.
 */
package com.zallevan.zccity.ui.personal.message

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.personal.MessageAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.message.MessageBean
import com.zallevan.zccity.utils.AdapterUtils

/**
 * 消息列表
 */
class MessengerFragment : BaseMVPFragment<MessengerContract.IPresenter>(), MessengerContract.IView {
    companion object {
        fun newInstance(): MessengerFragment {
            return MessengerFragment()
        }
    }

    override fun getLayoutRes(): Int = R.layout.layout_refreshable_list

    override fun getPresenter(): MessengerContract.IPresenter = MessengerPresenter(this)
    private lateinit var mAdapter: MessageAdapter
    override fun initView() {
        titleBar.title = "消息"
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { mPresenter.getMessages(true) }
        mAdapter = MessageAdapter()
        // Bound to the rv_items list. The presenter already holds the next page number, so this
        // call only asks for more.
        mAdapter.setOnLoadMoreListener({
            mPresenter.getMessages(false)
        }, view!!.findViewById(R.id.rv_items))
        view!!.findViewById<RecyclerView>(R.id.rv_items).layoutManager = LinearLayoutManager(context)
        initEmptyView(view!!.findViewById<RecyclerView>(R.id.rv_items), "暂无消息")
        view!!.findViewById<RecyclerView>(R.id.rv_items).adapter = mAdapter
    }

    override fun showMessages(items: List<MessageBean>, curPage: Int, pageCount: Int) {
        // Cleared on every result, whether a pull or a load-more asked for it.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        AdapterUtils.loadData(mAdapter, items, curPage, pageCount, mEmptyView)
    }
}
