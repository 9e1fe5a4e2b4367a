/*
 * Loads a single training order by the id given at construction and passes it to the view. start
 * runs the fetch; a null payload leaves the screen untouched.
 */
package com.zallevan.zccity.ui.personal.train

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.train.TrainOrderDetail
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class TrainOrderDetailPresenter(view: TrainOrderDetailContract.IView, private val orderId: Int) : BaseMVPPresenter<TrainOrderDetailContract.IView>(view), TrainOrderDetailContract.IPresenter {

    override fun start() {
        getOrderDetail()
    }

    override fun getOrderDetail() {
        // The container adapter receives mView, so loading is tied to the view's container.
        mRepositoryManager.getTrainOrderDetail(orderId, object : ContainerDataLoadAdapter<TrainOrderDetail>(mView) {
            override fun onLoadSucceed(data: TrainOrderDetail?) {
                if (null != data) {
                    mView.showOrderDetail(data)
                }
            }
        })
    }

}
