/*
 * Loads one provider's services and profile in a single request and sends both to the view. The
 * profile is shown first, so the header is in place before the list fills the grid below it.
 */
package com.zallevan.zccity.ui.server.design

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.server.ServerList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class ProviderDetailPresenter(view: ProviderDetailContract.IView, private val providerId: Int) :
        BaseMVPPresenter<ProviderDetailContract.IView>(view),
        ProviderDetailContract.IPresenter {

    override fun start() {
        getProviderServerList()
    }

    override fun getProviderServerList() {
        mRepositoryManager.getServerListByProviderId(providerId, object : ContainerDataLoadAdapter<ServerList>(mView) {
            override fun onLoadSucceed(data: ServerList?) {
                data?.let {
                    // When providerInfo is null, no header is added, but the service list is still
                    // shown.
                    it.providerInfo?.let { providerInfo ->
                        mView.showProviderInfo(providerInfo)
                    }
                    mView.showServerList(it.serverList)
                }
            }
        })
    }
}
