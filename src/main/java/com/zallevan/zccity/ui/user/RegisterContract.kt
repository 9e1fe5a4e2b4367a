/*
 * Declares the contract shared by the register, bind and password screens: the presenter requests
 * verification codes, registers, and updates or resets passwords, while the view reports countdown
 * and result states.
 */
package com.zallevan.zccity.ui.user

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface RegisterContract {
    interface IView : IContainerView {
        /**
         * These two are pulled from the view by the presenter, while doRegister takes its fields
         * as arguments.
         */
        fun getPassword(): String
        fun getPasswordRepeat(): String

        fun showNotVerify()
        fun showPasswordNotSame()
        fun gotoMain()
        fun countDownFinished()
        fun countDown(rest: Int)
        fun updateSuccess()
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getVerifyCode(phone: String, isSignUp: Boolean)
        fun doRegister(phone: String, password: String, username: String, verifyCode: String, openId: String, avatar: String)
        /**
         * It takes no arguments, so any comparison must rely on state such as the view's password
         * getters.
         */
        fun checkPasswordSame(): Boolean
        fun updatePassword(password: String, verifyCode: String)
        fun resetPassword(phone: String, password: String, verifyCode: String)
    }
}
