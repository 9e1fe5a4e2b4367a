/*
 * Loads the software server details through the repository when the presenter starts and hands
 * them to the view. A null result is dropped, so the view is never called without data.
 */
package com.zallevan.zccity.ui.server.software

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class SoftwarePresenter(view: SoftwareContract.IView) : BaseMVPPresenter<SoftwareContract.IView>(view), SoftwareContract.IPresenter {

    override fun start() {
        getServerInfo()
    }

    override fun getServerInfo() {
        mRepositoryManager.getSoftwareServerInfo(object : ContainerDataLoadAdapter<ServerDetail>(mView) {
            override fun onLoadSucceed(data: ServerDetail?) {
                data?.let { mView.showSoftwareServerInfo(it) }
            }
        })
    }
}
