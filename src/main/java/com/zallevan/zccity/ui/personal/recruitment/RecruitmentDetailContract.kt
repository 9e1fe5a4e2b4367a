/*
 * Defines the view and presenter pair for the recruitment detail screen, where the presenter
 * fetches one record on request and hands it to the view for display.
 */
package com.zallevan.zccity.ui.personal.recruitment

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.recruitment.RecruitmentDetail

interface RecruitmentDetailContract {
    interface IView : IContainerView {
        fun showRecruimentDetail(detail: RecruitmentDetail)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getRecruimentDetail()
    }
}
