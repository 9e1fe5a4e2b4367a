/*
 * Pairs the profile screen's view, which shows phone, nickname and avatar, with a presenter that
 * loads, uploads and updates those values.
 */
package com.zallevan.zccity.ui.personal.info

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface UserInfoContract {
    interface IPresenter :
        IMVPPresenter<IView> {
        fun getUserInfo()
        fun uploadAvatar(filePath: String)
        fun updateUserInfo(pair: Pair<String,String>)
    }

    interface IView : IContainerView {
        fun showUserInfo(phone:String,nickname: String, avatar: String)
    }
}
