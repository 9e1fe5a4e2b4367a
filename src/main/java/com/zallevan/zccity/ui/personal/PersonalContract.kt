/*
 * Declares how the personal page works: the presenter loads user info, and the view shows the
 * nickname, avatar, training count and balance.
 */
package com.zallevan.zccity.ui.personal

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface PersonalContract {

    interface IView : IContainerView {
        fun showUserInfo(nickname: String, avatar: String)
        fun showUserTrainAndBalance(trainNum: Int, balance: String)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getUserInfo()
    }

}
