/*
 * Hosts three tabs of service orders, each a ServerOrderListFragment built with its own status
 * constant under the matching title. It uses an empty presenter, so the tab setup comes from the
 * base tab fragment. Reselecting a tab that is already open refreshes that tab's list.
 */
package com.zallevan.zccity.ui.personal.server

import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.zallevan.zccity.base.BaseTabListFragment
import com.zallevan.zccity.ui.personal.server.list.ServerOrderListFragment

/**
 * 服务订单
 */
class ServerOrderMainFragment : BaseTabListFragment<EmptyContract.IPresenter>(), EmptyContract.IView {

    companion object {
        fun newInstance(): ServerOrderMainFragment {
            return ServerOrderMainFragment()
        }
    }

    /**
     * Kept so onReselected can reach the list behind a tab. It is cleared before refilling so that
     * a repeated initView does not add duplicate fragments.
     */
    private val mFragments: ArrayList<ServerOrderListFragment> = arrayListOf()

    override fun getPresenter(): EmptyContract.IPresenter = EmptyPresenter(this)

    override fun initView() {
        titleBar.setTitle("我的服务")
        val titles: Array<String> = arrayOf("未开始", "进行中", "已完成")
        mFragments.clear()
        // The statuses follow the title order; onReselected depends on list index matching
        // tab index.
        mFragments.add(ServerOrderListFragment.newInstance(ServerOrderListFragment.STATUS_READY))
        mFragments.add(ServerOrderListFragment.newInstance(ServerOrderListFragment.STATUS_GOING))
        mFragments.add(ServerOrderListFragment.newInstance(ServerOrderListFragment.STATUS_DONE))
        // Titles and fragments are handed over together, three of each, so both arrays must stay
        // the same length.
        createTab(titles, mFragments)
    }

    override fun isIndicatorAdjustMode(): Boolean = true

    override fun isShowWaiting(): Boolean = false

    override fun onReselected(index: Int) {
        super.onReselected(index)
        // Only a reselect triggers this refresh; switching to another tab does not.
        mFragments[index].refresh()
    }

}
