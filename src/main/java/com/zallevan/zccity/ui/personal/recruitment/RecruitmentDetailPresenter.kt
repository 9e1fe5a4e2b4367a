/*
 * Loads a single recruitment record by the id given at construction and passes it to the view.
 * start triggers the first load, and each later call to getRecruimentDetail repeats the same
 * request.
 */
package com.zallevan.zccity.ui.personal.recruitment

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.recruitment.RecruitmentDetail
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class RecruitmentDetailPresenter(view: RecruitmentDetailContract.IView,
                                 private val recruitmentId: Int) :
    BaseMVPPresenter<RecruitmentDetailContract.IView>(view),
    RecruitmentDetailContract.IPresenter {
    override fun start() {
        getRecruimentDetail()
    }

    override fun getRecruimentDetail() {
        mRepositoryManager.getRecruitmentDetail(recruitmentId, object : ContainerDataLoadAdapter<RecruitmentDetail>(mView) {
            override fun onLoadSucceed(data: RecruitmentDetail?) {
                // A null result is ignored, so the view keeps whatever it showed before.
                data?.let { mView.showRecruimentDetail(it) }
            }
        })
    }
}
