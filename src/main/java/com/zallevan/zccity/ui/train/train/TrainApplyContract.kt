/*
 * Contract for the paid training sign-up: validation and application live in the presenter, and
 * the view also acts as the pay-check callback between those two steps.
 */
package com.zallevan.zccity.ui.train.train

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.utils.PayChecker

interface TrainApplyContract {
    interface IView: IContainerView, PayChecker.Callback {
        fun argsValidateSuccess()

        fun applySuccess()
    }

    interface IPresenter: IMVPPresenter<IView> {
        fun validateArgs(name: String, phone: String)

        fun applyTrain(name: String, phone: String, company: String? = null, position: String? = null, password: String?)
    }
}
