/*
 * Declares the design service list screen: the presenter loads the categories and pages of
 * services for a category, and the view shows the categories, the pages and a refresh indicator.
 */
package com.zallevan.zccity.ui.server.design

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.CategoryList
import com.zallevan.zccity.entity.server.ServerDetail

interface DesignServerContract {

    interface IPresenter : IMVPPresenter<IView> {
        fun getServerCategory()

        /**
         * The fragment passes true when the category changes or on pull-to-refresh, and false when
         * its list asks for more.
         */
        fun getServerByCategory(isRefresh: Boolean, categoryId: Int)
    }

    interface IView : IContainerView {
        fun showServerCategory(items: List<CategoryList.CategoryBean>)

        fun showServerList(items: List<ServerDetail>, curPage: Int, pageCount: Int)

        fun showRefreshing()
    }
}
