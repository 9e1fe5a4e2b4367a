/*
 * Loads training lists twenty per page, either by category or by the user's training status
 * depending on type, and loads banners for category queries. mCurPage is the shared page cursor: a
 * refresh resets it to 1, and each successful load reports the page just fetched. The cursor then
 * advances while pages remain, and load-more requests reuse it.
 */
package com.zallevan.zccity.ui.train.train

import com.telbelix.base.network.OnDataLoadListener
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.train.TrainBanner
import com.zallevan.zccity.entity.train.TrainList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

/**
 * type == TrainListFragment.QUERY_BY_CATEGORY 根据类型查询,此时categoryId有效，status无效
 * type == TrainListFragment.QUERY_BY_STATUS  根据状态查询, 此时categoryId无效，status有效
 */
class TrainListPresenter(
        view: TrainListContract.IView,
        private val categoryId:Int = 0,
        private val status: Int = 0,
        private val type: Int = 0
) : BaseMVPPresenter<TrainListContract.IView>(view), TrainListContract.IPresenter {

    private var mCurPage = 1

    override fun start() {
        getTrainList(true)
        // Banners are requested only for category queries.
        if(type == TrainListFragment.QUERY_BY_CATEGORY){
            getTrainBanner()
        }
    }

    override fun getTrainList(isRefresh: Boolean) {
        if(isRefresh) {
            mCurPage = 1
        }
        val listener = object : ContainerDataLoadAdapter<TrainList>(mView) {
            override fun onLoadSucceed(data: TrainList?) {
                data?.let {
                    mView.showTrainList(it.trainList, mCurPage, it.pagecount)
                    // With pagecount 3, loading page 1 moves the cursor to 2, while after page 3
                    // it stays at 3.
                    if(it.pagecount > mCurPage) {
                        mCurPage++
                    }
                }
            }
        }

        // Any other type value sends no request.
        when(type) {
            TrainListFragment.QUERY_BY_CATEGORY ->
                getTrainListByCategory(listener)
            TrainListFragment.QUERY_BY_STATUS ->
                getTrainListByStatus(listener)
        }

    }


    private fun getTrainListByStatus(listener: OnDataLoadListener<TrainList>) {
        mRepositoryManager.getUserTrainList(mCurPage, 20, status, listener)
    }

    private fun getTrainListByCategory(listener: OnDataLoadListener<TrainList>) {
        // categoryId 0 requests recommended trainings with tid 0, and -1 sends neither a recommend
        // flag nor a tid. Any other value, such as 5, sends tid 5 with no recommend flag.
        val isRecommend = if(categoryId == 0) true else null
        val tid = if(categoryId!=-1) categoryId else null
        mRepositoryManager.getTrainList("", mCurPage, 20, isRecommend, tid, listener)
    }

    override fun getTrainBanner() {
        mRepositoryManager.getTrainBanner(object :ContainerDataLoadAdapter<TrainBanner>(mView) {
            override fun onLoadSucceed(data: TrainBanner?) {
                data?.let {
                    // Empty banner results are not forwarded, so the view keeps its previous
                    // banner state.
                    if(!it.bannerList.isEmpty()) {
                        mView.showTrainBanner(it.bannerList)
                    }
                }
            }
        })
    }
}
