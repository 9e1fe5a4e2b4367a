/*
 * Fetches training categories for the home screen when the presenter starts and passes them to the
 * view. On success it takes the loaded list as an ArrayList, puts two fixed entries in front and
 * sends the result on. A null result sends nothing.
 */
package com.zallevan.zccity.ui.train

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.CategoryList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class TrainMainPresenter(view: TrainMainContract.IView): BaseMVPPresenter<TrainMainContract.IView>(view), TrainMainContract.IPresenter {

    override fun start() {
        getTrainCategory()
    }

    override fun getTrainCategory() {
        mRepositoryManager.getTrainCategory(object : ContainerDataLoadAdapter<CategoryList>(mView) {
            override fun onLoadSucceed(data: CategoryList?) {
                data?.let {
                    val source = data.asArrayList()
                    // Fixed "latest" (-1) and "free" (0) tabs go before the loaded categories
                    source.add(0, CategoryList.CategoryBean(-1, "最新"))
                    // With loaded categories A and B, the view receives ids -1, 0, then A and B.
                    source.add(1, CategoryList.CategoryBean(0, "免费"))
                    mView.showTrainCategory(source)
                }
            }
        })
    }
}
