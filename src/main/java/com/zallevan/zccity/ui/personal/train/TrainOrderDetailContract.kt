/*
 * Declares the contract between the training-order detail screen and its presenter, which fetches
 * one order and hands it to showOrderDetail.
 */
package com.zallevan.zccity.ui.personal.train

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.train.TrainOrderDetail

interface TrainOrderDetailContract {

    interface IView: IContainerView {
        fun showOrderDetail(orderDetail: TrainOrderDetail)
    }

    interface IPresenter: IMVPPresenter<IView> {
        fun getOrderDetail()
    }

}
