/*
 * Loads the detail of one service by the id given at construction and passes it to the view, with
 * start triggering that load.
 */
package com.zallevan.zccity.ui.server.server

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class ServerDetailPresenter(view: ServerDetailContract.IView,private val serverId:Int): BaseMVPPresenter<ServerDetailContract.IView>(view),ServerDetailContract.IPresenter{


    override fun start() {
        getServerDetail()
    }

    override fun getServerDetail() {
        mRepositoryManager.getServerDetail(serverId, object : ContainerDataLoadAdapter<ServerDetail>(mView) {
            override fun onLoadSucceed(data: ServerDetail?) {
                // A null payload skips showServerDetail, so the view keeps whatever it showed
                // before.
                data?.let {
                    mView.showServerDetail(it)
                }
            }
        })
    }
}
