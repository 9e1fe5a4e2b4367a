/*
 * Pairs a paged news-list view, given each page with its number and the page total, with a
 * presenter that loads a fresh or next page.
 */
package com.zallevan.zccity.ui.home.news

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.news.NewsDetail

interface NewsListContract {

    interface IView : IContainerView {
        fun showNewsList(items: List<NewsDetail>, curPage: Int, pageCount: Int)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getNewsList(isRefresh: Boolean)
    }

}
