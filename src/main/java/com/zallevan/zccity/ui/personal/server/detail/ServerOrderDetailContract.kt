/*
 * Pairs a view that renders one service order with a presenter that fetches it via getOrderDetail.
 */
package com.zallevan.zccity.ui.personal.server.detail

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.server.ServerOrderDetail

interface ServerOrderDetailContract {

    interface IView : IContainerView {

        fun showOrderDetail(serverOrderDetail: ServerOrderDetail)
    }

    interface IPresenter : IMVPPresenter<IView> {

        fun getOrderDetail()
    }
}
