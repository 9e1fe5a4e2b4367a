/*
 * Pairs a view that renders one NewsDetail with a presenter whose getNewsDetail loads it and
 * passes it to showNewsDetail.
 */
package com.zallevan.zccity.ui.home.news

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.news.NewsDetail

interface NewsDetailContract {

    interface IView : IContainerView {
        fun showNewsDetail(detail: NewsDetail)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getNewsDetail()
    }

}
