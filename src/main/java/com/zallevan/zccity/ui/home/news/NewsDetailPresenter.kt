/*
 * Loads one news item by id and forwards it to the view. getNewsDetail asks mRepositoryManager for
 * the id given at construction. On success a non-null result goes to showNewsDetail, and a null
 * result is dropped without touching the view.
 */
package com.zallevan.zccity.ui.home.news

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.news.NewsDetail
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class NewsDetailPresenter(view: NewsDetailContract.IView, private val newsId: Int) : BaseMVPPresenter<NewsDetailContract.IView>(view), NewsDetailContract.IPresenter {

    override fun start() {
        getNewsDetail()
    }

    override fun getNewsDetail() {
        mRepositoryManager.getNewsDetail(newsId, object : ContainerDataLoadAdapter<NewsDetail>(mView) {
            override fun onLoadSucceed(data: NewsDetail?) {
                data?.run {
                    mView.showNewsDetail(data)
                }
            }
        })
    }
}
