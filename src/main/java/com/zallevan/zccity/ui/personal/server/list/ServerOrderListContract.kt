/*
 * Contract for a paged list of server orders: the presenter fetches pages, and the view renders
 * each page along with its page position.
 */
package com.zallevan.zccity.ui.personal.server.list

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.server.ServerOrderDetail

interface ServerOrderListContract {

	interface IView: IContainerView {
		fun showOrderList(items: List<ServerOrderDetail>, curPage: Int, pageCount: Int)
	}

	interface IPresenter: IMVPPresenter<IView> {
		fun getOrderList(isRefresh: Boolean)
	}
}
