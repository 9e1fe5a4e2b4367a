/*
 * Loads one training by the id given at construction. start triggers the fetch at once, and the
 * result goes to the view's showTrainDetail.
 */
package com.zallevan.zccity.ui.train.train

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class TrainDetailPresenter(view: TrainDetailContract.IView, private val trainId: Int) : BaseMVPPresenter<TrainDetailContract.IView>(view), TrainDetailContract.IPresenter {
    override fun start() {
        getTrainDetail()
    }

    override fun getTrainDetail() {
        mRepositoryManager.getTrainDetail(trainId, object : ContainerDataLoadAdapter<TrainDetail>(mView) {
            override fun onLoadSucceed(data: TrainDetail?) {
                // A null result leaves the view untouched, so the fee label and apply button stay
                // as the layout defines them.
                if (data != null) {
                    mView.showTrainDetail(data)
                }
            }
        })
    }


}
