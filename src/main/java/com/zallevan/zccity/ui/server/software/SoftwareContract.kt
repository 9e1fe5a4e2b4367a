/*
 * Declares the software-service screen contract: the presenter fetches server details, and the
 * view receives them for display.
 */
package com.zallevan.zccity.ui.server.software

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.server.ServerDetail

interface SoftwareContract {
    interface IView : IContainerView {
        fun showSoftwareServerInfo(detail: ServerDetail)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getServerInfo()
    }
}
