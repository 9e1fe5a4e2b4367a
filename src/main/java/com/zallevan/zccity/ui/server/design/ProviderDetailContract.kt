/*
 * Pairs the provider-detail view, which shows the provider's header info and its services, with a
 * presenter that fetches both in one request.
 */
package com.zallevan.zccity.ui.server.design

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.entity.server.ServerList

interface ProviderDetailContract {
    interface IView : IContainerView {
        fun showServerList(items: List<ServerDetail>)
        fun showProviderInfo(providerInfo: ServerList.ProviderBean)
    }

    interface IPresenter : IMVPPresenter<IView> {
        fun getProviderServerList()
    }
}
