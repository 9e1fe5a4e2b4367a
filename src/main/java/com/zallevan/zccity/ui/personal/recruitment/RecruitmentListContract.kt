/*
 * Defines the view and presenter pair for a paged recruitment list, where the view receives each
 * page together with its page number and the total page count.
 */
package com.zallevan.zccity.ui.personal.recruitment

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.recruitment.RecruitmentDetail

interface RecruitmentListContract {
    interface IView : IContainerView {
        fun showRecruitmentList(items: List<RecruitmentDetail>, curPage: Int, pageCount: Int)
    }
    interface IPresenter : IMVPPresenter<IView> {
        fun getRecruitmentList(isRefresh: Boolean)
    }
}
