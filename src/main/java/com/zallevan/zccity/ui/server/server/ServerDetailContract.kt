/*
 * Contract for the service detail screen: the presenter supplies one service and the view renders
 * the resulting ServerDetail.
 */
package com.zallevan.zccity.ui.server.server

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.server.ServerDetail

interface ServerDetailContract {
    interface IPresenter : IMVPPresenter<IView> {
        fun getServerDetail()
    }

    interface IView : IContainerView {
        fun showServerDetail(serverDetail: ServerDetail)
    }
}
