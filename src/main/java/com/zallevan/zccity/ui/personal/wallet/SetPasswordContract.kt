/*
 * Declares the two-step pay-password flow: the presenter moves the view through step 1, step 2,
 * failure or success, and the view reports each finished entry back through gotoStep2 and then
 * setPassword.
 */
package com.zallevan.zccity.ui.personal.wallet

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface SetPasswordContract {

    interface IView : IContainerView {
        /**
         * 设置密码，第一步
         */
        fun whenSetPasswordStep1()

        /**
         * 设置密码，第二步
         */
        fun whenSetPasswordStep2()

        /**
         * 设置密码失败
         */
        fun whenSetPasswordFailed(msg: String)

        /**
         * 设置密码成功
         */
        fun whenSetPasswordSuccess()
    }

    interface IPresenter : IMVPPresenter<IView> {

        /**
         * 跳转第二步
         */
        fun gotoStep2(password: String)

        /**
         * 设置密码
         */
        fun setPassword(password: String)

    }
}
