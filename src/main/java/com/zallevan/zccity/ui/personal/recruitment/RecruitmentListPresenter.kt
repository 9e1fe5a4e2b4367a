/*
 * Fetches the recruitment list for one status in pages of 20 and keeps its own page counter. A
 * refresh resets the counter to 1, and each successful load reports the page it just fetched
 * before moving the counter on.
 */
package com.zallevan.zccity.ui.personal.recruitment

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.recruitment.RecruitmentList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class RecruitmentListPresenter(view: RecruitmentListContract.IView,
                               private val status: Int) :
    BaseMVPPresenter<RecruitmentListContract.IView>(view),
    RecruitmentListContract.IPresenter {
    /**
     * The page number the next request will ask for.
     */
    private var mCurPage = 1
    override fun start() {
        getRecruitmentList(true)
    }

    override fun getRecruitmentList(isRefresh: Boolean) {
        if(isRefresh) {
            mCurPage = 1
        }
        mRepositoryManager.getRecruitmentList(mCurPage, 20, status, object : ContainerDataLoadAdapter<RecruitmentList>(mView) {
            override fun onLoadSucceed(data: RecruitmentList?) {
                data?.let {
                    // mCurPage is passed before it is incremented, so the view gets the number of
                    // the page it is displaying.
                    mView.showRecruitmentList(it.recruitmentList, mCurPage, it.pagecount)
                    // The counter only advances while pages remain. With pagecount 3, loading page
                    // 1 moves it to 2, but after page 3 it stays at 3.
                    if(it.pagecount > mCurPage) {
                        mCurPage++
                    }
                }
            }
        })
    }
}
