/*
 * Fetches pages of 20 news items for one category and keeps the page to request next in mCurPage.
 */
package com.zallevan.zccity.ui.home.news

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.news.NewsList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class NewsListPresenter(view: NewsListContract.IView, private val categoryId: Int)
    : BaseMVPPresenter<NewsListContract.IView>(view), NewsListContract.IPresenter {

    private var mCurPage: Int = 1

    override fun start() {
        getNewsList(true)
    }

    override fun getNewsList(isRefresh: Boolean) {
        if (isRefresh) mCurPage = 1
        // Category 0 sends the city flag as true; any other category sends null.
        val isCity = if (categoryId == 0) true else null
        mRepositoryManager.getNewsList("", mCurPage, 20, isCity, categoryId, object : ContainerDataLoadAdapter<NewsList>(mView) {
            override fun onLoadSucceed(data: NewsList?) {
                data?.run {
                    mView.showNewsList(data.newsList, mCurPage, data.pagecount)
                    // The counter advances only while pages remain. With pagecount 3, loads show
                    // pages 1, 2 and 3 and mCurPage stays at 3, so later non-refresh calls request
                    // page 3 again.
                    if (this.pagecount > mCurPage) mCurPage++
                }
            }
        })
    }
}
