/*
 * Contract for the training detail screen: the presenter fetches a training and hands the result
 * to the view's showTrainDetail.
 */
package com.zallevan.zccity.ui.train.train

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.train.TrainDetail

interface TrainDetailContract {
    interface IView : IContainerView {
        fun showTrainDetail(detail: TrainDetail)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getTrainDetail()
    }
}
