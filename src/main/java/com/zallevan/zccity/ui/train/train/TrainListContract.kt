/*
 * Pairs the training list screen with its presenter: the presenter fetches paged trainings and
 * banners on request, and the view receives each page with its paging numbers, and the banners.
 */
package com.zallevan.zccity.ui.train.train

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.BannerBean
import com.zallevan.zccity.entity.train.TrainDetail

interface TrainListContract {

    interface IView : IContainerView {

        fun showTrainList(items: List<TrainDetail>, curPage: Int, pageCount: Int)

        fun showTrainBanner(items: List<BannerBean>)
    }

    interface IPresenter : IMVPPresenter<IView> {

        fun getTrainList(isRefresh: Boolean)

        fun getTrainBanner()
    }
}
