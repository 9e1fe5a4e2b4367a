/*
 * Loads one ServerDetail by its id through the repository as soon as the presenter starts, and
 * hands the result to the view.
 */
package com.zallevan.zccity.ui.server.design

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class DesignDetailPresenter(view: DesignDetailContract.IView, private val serverId: Int) :
        BaseMVPPresenter<DesignDetailContract.IView>(view), DesignDetailContract.IPresenter {

    override fun start() {
        getServerDetail()
    }

    override fun getServerDetail() {
        mRepositoryManager.getServerDetail(serverId, object : ContainerDataLoadAdapter<ServerDetail>(mView) {
            override fun onLoadSucceed(data: ServerDetail?) {
                // A successful load that returns null data is dropped silently, which leaves the
                // view unfilled.
                if (data != null) {
                    mView.showServerDetail(data)
                }
            }
        })
    }
}
