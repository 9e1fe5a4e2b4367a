/*
 * Loads the news categories and passes them to the view with an extra entry inserted at the front.
 */
package com.zallevan.zccity.ui.home.news

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.CategoryList
import com.zallevan.zccity.entity.CategoryList.CategoryBean
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class NewsMainPresenter(view: NewsMainContract.IView)
    : BaseMVPPresenter<NewsMainContract.IView>(view), NewsMainContract.IPresenter {

    override fun start() {
        getNewsCategory()
    }

    override fun getNewsCategory() {
        mRepositoryManager.getNewsCategory(object : ContainerDataLoadAdapter<CategoryList>(mView) {
            override fun onLoadSucceed(data: CategoryList?) {
                data?.run {
                    val list = data.asArrayList()
                    // The inserted entry has id 0, which NewsListPresenter turns into the city
                    // flag, and sits at index 0, so it becomes the first tab.
                    list.add(0, CategoryBean(0, "推荐"))
                    mView.showNewsCategory(list)
                }
            }
        })
    }
}
