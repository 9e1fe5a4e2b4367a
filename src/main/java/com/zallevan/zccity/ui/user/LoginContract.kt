/*
 * Declares the login screen's contract: the presenter handles phone/password or WeChat login, and
 * the view moves on to account binding or the main screen.
 */
package com.zallevan.zccity.ui.user

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface LoginContract {
    interface IView : IContainerView {
        fun gotoBind(openId: String, platform: String, username: String, avatar: String)
        fun gotoMain()
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun doLogin(phone: String, password: String)
        fun doLoginWx()
    }

}
