/*
 * Loads the server orders of one status in pages of 20. mCurPage holds the page to request next,
 * and it is reset by refreshes and advanced after each page arrives.
 */
package com.zallevan.zccity.ui.personal.server.list

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.server.ServerOrderList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class ServerOrderListPresenter(view: ServerOrderListContract.IView, private val status: Int): BaseMVPPresenter<ServerOrderListContract.IView>(
		view), ServerOrderListContract.IPresenter {

	private var mCurPage = 1

	override fun start() {getOrderList(true)}

	override fun getOrderList(isRefresh: Boolean) {
		if (isRefresh) {mCurPage = 1}
		mRepositoryManager.getServerOrderList(mCurPage, 20, status,
				object: ContainerDataLoadAdapter<ServerOrderList>(mView) {
					override fun onLoadSucceed(data: ServerOrderList?) {
						if (data != null) {
							// The view gets the page that was just requested, before it is
							// advanced.
							mView.showOrderList(data.serviceOrderList, mCurPage, data.pagecount)
							// Advances only while pages remain. Example: with pagecount 3, after
							// page 3 loads, mCurPage stays at 3, so a further load-more asks for
							// page 3 again.
							if (mCurPage < data.pagecount) mCurPage++
						}
					}
				})
	}
}
