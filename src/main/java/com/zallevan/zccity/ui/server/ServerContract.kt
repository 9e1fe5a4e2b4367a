/*
 * Defines the server-type screen's contract: the presenter fetches the type list and the view
 * renders its TypeBean items.
 */
package com.zallevan.zccity.ui.server

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.server.ServerTypeList

interface ServerContract {

    interface IPresenter : IMVPPresenter<IView> {

        fun getServerTypeList()
    }

    interface IView : IContainerView {

        fun showServerTypeList(items: List<ServerTypeList.TypeBean>)
    }
}
