/*
 * Declares the candidate list screen's roles. The presenter fetches a page, starting over when
 * refreshing. The view receives the items along with the current page and the page count.
 */
package com.zallevan.zccity.ui.personal.server.candidate

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.recruitment.CandidateDetail

/**
 * 人才列表
 */
interface CandidateListContract {
    interface IView : IContainerView {
        fun showCandidateList(items: List<CandidateDetail>, curPage: Int, pageCount: Int)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getCandidateList(isRefresh: Boolean)
    }
}
