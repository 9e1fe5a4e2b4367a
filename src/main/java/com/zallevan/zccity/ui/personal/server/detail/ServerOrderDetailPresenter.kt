/*
 * Fetches one service order by the id given at construction, starting when the presenter starts.
 * Only a non-null result is forwarded to the view's showOrderDetail.
 */
package com.zallevan.zccity.ui.personal.server.detail

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.server.ServerOrderDetail
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class ServerOrderDetailPresenter(view: ServerOrderDetailContract.IView, private val orderId: Int) : BaseMVPPresenter<ServerOrderDetailContract.IView>(view), ServerOrderDetailContract.IPresenter {

    override fun start() {
        getOrderDetail()
    }

    override fun getOrderDetail() {
        mRepositoryManager.getServerOrderDetail(orderId, object : ContainerDataLoadAdapter<ServerOrderDetail>(mView) {
            // A null payload is ignored here, so the view keeps whatever it showed before.
            override fun onLoadSucceed(data: ServerOrderDetail?) {
                if (data != null) {
                    mView.showOrderDetail(data)
                }
            }
        })
    }
}
