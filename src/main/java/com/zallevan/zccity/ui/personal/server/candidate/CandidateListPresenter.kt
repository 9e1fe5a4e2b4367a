/*
 * Loads candidates ten per page from the repository and pushes each non-null page to the view.
 * mCurPage carries the page number between refresh and load-more calls.
 */
package com.zallevan.zccity.ui.personal.server.candidate

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.recruitment.CandidateList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class CandidateListPresenter(view: CandidateListContract.IView) : BaseMVPPresenter<CandidateListContract.IView>(view), CandidateListContract.IPresenter {

    /**
     * Page to request next; reset to 1 on refresh.
     */
    private var mCurPage = 1

    override fun start() {
        getCandidateList(true)
    }

    override fun getCandidateList(isRefresh: Boolean) {
        if (isRefresh) {
            mCurPage = 1
        }
        mRepositoryManager.getCandidateList(mCurPage, 10, object : ContainerDataLoadAdapter<CandidateList>(mView) {
            override fun onLoadSucceed(data: CandidateList?) {
                if (data != null) {
                    mView.showCandidateList(data.talentPoolList, mCurPage, data.pagecount)
                    // The counter advances only while pages remain. With pagecount 3, after page 3
                    // loads mCurPage stays 3, so a further load-more re-requests page 3. A null
                    // result shows nothing and leaves the counter unchanged.
                    if (data.pagecount > mCurPage) {
                        mCurPage++
                    }
                }
            }
        })
    }
}
