/*
 * Shows a horizontal strip of design categories above a four-column grid of services for the
 * selected category. The type id given to newInstance goes to the presenter. When the presenter
 * delivers categories, showServerCategory replaces the strip and selects the first entry. Only the
 * selection listener requests a list for a chosen category. Pull-to-refresh and load-more reuse
 * the current selection. showServerList stops the spinner, merges the page into the grid adapter
 * and switches between the grid and an empty label.
 */
package com.zallevan.zccity.ui.server.design

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telbelix.base.util.DisplayUtils
import com.telbelix.base.widget.GridLayoutDecoration
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseSingleSelectAdapter
import com.zallevan.zccity.adapter.server.DesignCategoryAdapter
import com.zallevan.zccity.adapter.server.DesignServerAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.CategoryList
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.extension.getDimensionPixelSize
import com.zallevan.zccity.utils.AdapterUtils
import com.zallevan.zccity.widget.LinearSpaceDecoration

class DesignServerFragment : BaseMVPFragment<DesignServerContract.IPresenter>(), DesignServerContract.IView {
    companion object {

        private const val EXTRA_TYPE_ID = "EXTRA_TYPE_ID"

        fun newInstance(typeId: Int): DesignServerFragment {
            val fragment = DesignServerFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_TYPE_ID, typeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mCategoryAdapter: DesignCategoryAdapter by lazy { DesignCategoryAdapter() }
    private val mServerAdapter: DesignServerAdapter by lazy { DesignServerAdapter(this) }

    override fun getPresenter(): DesignServerContract.IPresenter {
        return DesignServerPresenter(this, arguments!!.getInt(EXTRA_TYPE_ID))
    }

    override fun initView() {
        titleBar.setTitle("面料设计服务")
        view!!.findViewById<RecyclerView>(R.id.rv_category).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Category selections are reported here; when getItem yields null for newIndex, no request
        // is sent.
        mCategoryAdapter.setOnSelectedListener(object : BaseSingleSelectAdapter.OnSelectedAdapter() {
            override fun select(oldIndex: Int, newIndex: Int) {
                mCategoryAdapter.getItem(newIndex)?.let {
                    mPresenter.getServerByCategory(true, it.category_id)
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.rv_category).adapter = mCategoryAdapter
        view!!.findViewById<RecyclerView>(R.id.rv_category)
                .addItemDecoration(LinearSpaceDecoration(getDimensionPixelSize(R.dimen.normalSpacing), false))

        view!!.findViewById<RecyclerView>(R.id.rv_server).layoutManager = GridLayoutManager(context, 4)
        // Load-more asks for the next page of the selected category; with no selection, the id
        // falls back to -1 and is passed on as is.
        mServerAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            mPresenter.getServerByCategory(false, mCategoryAdapter.selectedItem?.category_id ?: -1)
        }, view!!.findViewById<RecyclerView>(R.id.rv_server))
        view!!.findViewById<RecyclerView>(R.id.rv_server).adapter = mServerAdapter
        view!!.findViewById<RecyclerView>(R.id.rv_server)
                .addItemDecoration(GridLayoutDecoration(4, DisplayUtils.dp2px(15f), true))

        // A refresh asks for the list of the selected category with isRefresh true and uses the
        // same -1 fallback.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getServerByCategory(true, mCategoryAdapter.selectedItem?.category_id ?: -1)
        }
    }

    override fun showServerCategory(items: List<CategoryList.CategoryBean>) {
        // The new categories replace the old list, and index 0 is then selected. Load-more and
        // refresh read this entry later through selectedItem.
        mCategoryAdapter.setNewData(items)
        mCategoryAdapter.select(0)
    }

    override fun showServerList(items: List<ServerDetail>, curPage: Int, pageCount: Int) {
        // The spinner is cleared first, for refresh replies and load-more replies alike.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        // AdapterUtils uses curPage and pageCount to decide how this page joins the adapter's
        // data. The empty check below reads the adapter afterwards, so it reflects the merged list
        // and not only this page.
        AdapterUtils.loadData(mServerAdapter, items, curPage, pageCount)
        if(mServerAdapter.data.isEmpty()){
            view!!.findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_server).visibility = View.GONE
        }else{
            view!!.findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_server).visibility = View.VISIBLE
        }
    }

    override fun showRefreshing() {
        // This only turns the spinner on; showServerList is what turns it off again.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_server_design
    }
}
