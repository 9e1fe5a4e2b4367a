/*
 * Loads a candidate's profile and, separately, the experience and contact section for the id
 * passed in, and forwards the results to the view. start sends both requests back to back, and
 * their results can arrive in either order. The profile request uses a container adapter bound to
 * the view. The contact request uses a plain adapter that turns a null result or any failure into
 * the VIP-required state.
 */
package com.zallevan.zccity.ui.personal.server.candidate

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.recruitment.CandidateDetail
import com.zallevan.zccity.entity.recruitment.CandidateExpContact
import com.zallevan.zccity.repository.BaseDataLoadAdapter
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

/**
 * 人才简介
 */
class CandidateDetailPresenter(view: CandidateDetailContract.IView,
                              private val candidateId: Int)
    : BaseMVPPresenter<CandidateDetailContract.IView>(view)
        , CandidateDetailContract.IPresenter {

    override fun start() {
        getCandidateDetail()
        getCandidateExpContact()
    }

    override fun getCandidateDetail() {
        mRepositoryManager.getCandidateDetail(candidateId, object : ContainerDataLoadAdapter<CandidateDetail>(mView) {
            override fun onLoadSucceed(data: CandidateDetail?) {
                // A null profile leaves the view unchanged.
                data?.let {
                    mView.showCandidateDetail(data)
                }
            }
        })
    }

    override fun getCandidateExpContact() {
        mRepositoryManager.getCandidateExpContact(candidateId, object : BaseDataLoadAdapter<CandidateExpContact>(){
            override fun onLoadSucceed(data: CandidateExpContact?) {
                data?.let {
                    mView.showCandidateExpContact(data)
                } ?: kotlin.run {
                    mView.whenNeedVip()
                }
            }

            override fun onFailed(errCode: String, errMsg: String) {
                mView.whenNeedVip()
            }
        })
    }
}
