/*
 * Declares the recharge screen's contract: the presenter fetches the member balance and submits a
 * recharge, and the view shows the balance or the success.
 */
package com.zallevan.zccity.ui.personal.wallet

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface RechargeContract {

    interface IPresenter : IMVPPresenter<IView> {

        fun getMemberAmount()

        fun recharge(amount: String, way: String)
    }

    interface IView : IContainerView {
        fun showMemberAmount(amount: Double)

        fun chargeSuccess()
    }
}
