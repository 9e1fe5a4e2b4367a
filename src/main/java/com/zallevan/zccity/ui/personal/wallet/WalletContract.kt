/*
 * Defines how the wallet screen and its presenter talk: the presenter loads wallet info and checks
 * for a pay password, then pushes the balance text and that flag to the view.
 */
package com.zallevan.zccity.ui.personal.wallet

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface WalletContract {

    interface IView : IContainerView {
        /**
         * 展示余额
         */
        fun showBalance(balance: String)

        /**
         * 是否存在支付密码
         */
        fun showHasPayPassword(hasPassword: Boolean)
    }

    interface IPresenter : IMVPPresenter<IView> {
        /**
         * 获取用户钱包信息
         */
        fun getUserWalletInfo()

        /**
         * 查询是否存在支付密码
         */
        fun queryHasPayPassword()
    }
}
