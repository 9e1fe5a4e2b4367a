/*
 * Shows the server type list in a RecyclerView using a linear layout, a ServerLargeAdapter and
 * 10dp item spacing. The view is wired up once in initView, and showServerTypeList later swaps the
 * adapter's data. The title bar hides its left icon and does not overlap the content.
 */
package com.zallevan.zccity.ui.server

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.telbelix.base.util.DisplayUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.server.ServerLargeAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerTypeList
import com.zallevan.zccity.widget.ContentContainer
import com.zallevan.zccity.widget.LinearSpaceDecoration

class ServerFragment : BaseMVPFragment<ServerContract.IPresenter>(), ServerContract.IView {

    companion object {

        fun newInstance() = ServerFragment()
    }

    override fun getPresenter(): ServerContract.IPresenter = ServerPresenter(this)

    override fun getLayoutRes() = R.layout.layout_common_list

    override fun initView() {
        container.setTitleOverlapContent(false, false)
        titleBar.setTitle("企业服务")
        // Hides the left title-bar icon.
        titleBar.leftIconView.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_items).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_items).adapter = ServerLargeAdapter(this)
        // The spacing is converted from 10dp to pixels once, when the decoration is added.
        requireView().findViewById<RecyclerView>(R.id.rv_items)
            .addItemDecoration(LinearSpaceDecoration(DisplayUtils.dp2px(10F)))
    }

    /**
     * The cast depends on initView having installed a ServerLargeAdapter. setNewData replaces the
     * list rather than appending to it.
     */
    override fun showServerTypeList(items: List<ServerTypeList.TypeBean>) {
        (requireView().findViewById<RecyclerView>(R.id.rv_items).adapter as ServerLargeAdapter).setNewData(items)
    }
}
