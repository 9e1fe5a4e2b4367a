/*
 * Declares the presenter and view pair for the design detail screen: the presenter fetches one
 * ServerDetail and the view renders it.
 */
package com.zallevan.zccity.ui.server.design

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.server.ServerDetail

interface DesignDetailContract {

    interface IPresenter : IMVPPresenter<IView> {
        fun getServerDetail()
    }

    interface IView : IContainerView{
        fun showServerDetail(serverDetail: ServerDetail)
    }
}
