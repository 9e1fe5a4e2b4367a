/*
 * Defines the home screen's MVP contract. The presenter loads the home data and the server type
 * list, and then passes the results to the view through four display callbacks, one for each home
 * section.
 */
package com.zallevan.zccity.ui.home

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.BannerBean
import com.zallevan.zccity.entity.news.NewsDetail
import com.zallevan.zccity.entity.server.ServerTypeList
import com.zallevan.zccity.entity.train.TrainDetail

interface HomeContract {

    interface IView : IContainerView {

        fun showBanner(banners: List<BannerBean>)

        fun showServerTypeList(items: List<ServerTypeList.TypeBean>)

        fun showNews(news: List<NewsDetail>)

        fun showTrain(items: List<TrainDetail>)

    }

    interface IPresenter : IMVPPresenter<IView> {

        fun getHomeData()

        fun getServerTypeList()

    }
}
