/*
 * Pairs a view that builds tabs from news categories with a presenter that loads those categories.
 */
package com.zallevan.zccity.ui.home.news

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.CategoryList.CategoryBean

interface NewsMainContract {

    interface IView : IContainerView {
        fun showNewsCategory(items: List<CategoryBean>)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getNewsCategory()
    }
}
