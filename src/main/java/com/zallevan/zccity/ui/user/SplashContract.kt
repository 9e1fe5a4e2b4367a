/*
 * Pairs the splash view, which requests permissions and navigates to login or home, with a
 * presenter that picks the destination from the stored login state.
 */
package com.zallevan.zccity.ui.user

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

/**
 * Contract
 */
interface SplashContract {
    interface IView : IContainerView {
        //权限请求
        fun requestPermissions()
        //跳转到登录界面
        fun gotoLogin()
        //跳转到App首页
        fun gotoHome()

    }

    interface IPresenter : IMVPPresenter<SplashContract.IView> {
        //检查登录状态并跳转
        fun gotoWhere()
        //检查登录状态
        fun isLogin(): Boolean
    }
}
