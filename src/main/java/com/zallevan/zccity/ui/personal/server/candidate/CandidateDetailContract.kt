/*
 * Defines the roles for the candidate profile screen. The presenter loads the profile and the
 * experience and contact section separately. The view either shows that section or shows a
 * VIP-required state.
 */
package com.zallevan.zccity.ui.personal.server.candidate

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.recruitment.CandidateDetail
import com.zallevan.zccity.entity.recruitment.CandidateExpContact

/**
 * 人才简介
 */
interface CandidateDetailContract {
    interface IView : IContainerView{
        fun showCandidateDetail(detail: CandidateDetail)

        fun showCandidateExpContact(expContact: CandidateExpContact)

        fun whenNeedVip()

    }

    interface IPresenter : IMVPPresenter<IView>{
        fun getCandidateDetail()

        fun getCandidateExpContact()
    }
}
