/*
 * Checks the enrollment form and submits it for the training id fixed at construction. The view
 * calls validateArgs first, whose success callback leads the view to call applyTrain.
 */
package com.zallevan.zccity.ui.train.train

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.repository.ProgressDataLoadAdapter

class TrainApplyPresenter(view: TrainApplyContract.IView, private val trainId: Int) : BaseMVPPresenter<TrainApplyContract.IView>(view), TrainApplyContract.IPresenter {
    override fun start() {
    }


    override fun applyTrain(name: String, phone: String, company: String?, position: String?, password: String?) {
        // The form fields go out together with trainId; company, position and password may be
        // null.
        mRepositoryManager.applyTrain(name, phone, trainId, company, position, password, object : ProgressDataLoadAdapter<BaseEntity>(mView) {
            override fun onLoadSucceed(data: BaseEntity?) {
                // A null response body is not treated as success, so the view stays on the form.
                if (data != null) {
                    mView.applySuccess()
                }
            }

        })
    }

    override fun validateArgs(name: String, phone: String) {
        // isBlank rejects both empty and whitespace-only input; the checks stop at the first
        // failure, so only one tip shows.
        if (name.isBlank()) {
            mView.showTips("姓名不能为空")
            return
        }

        if (phone.isBlank()) {
            mView.showTips("手机号不能为空")
            return
        }

        mView.argsValidateSuccess()
    }


}
