/*
 * Contract for the training home screen: the presenter fetches categories, and the view builds one
 * tab per category.
 */
package com.zallevan.zccity.ui.train

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.CategoryList

interface TrainMainContract {
    interface IView: IContainerView {
        fun showTrainCategory(items: List<CategoryList.CategoryBean>)
    }

    interface IPresenter: IMVPPresenter<IView> {
        fun getTrainCategory()
    }
}
