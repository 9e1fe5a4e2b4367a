/*
 * Loads the server type list when start() is called and passes typeList to the view. A null
 * response sends nothing.
 */
package com.zallevan.zccity.ui.server

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.server.ServerTypeList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class ServerPresenter(view: ServerContract.IView) : BaseMVPPresenter<ServerContract.IView>(view),
    ServerContract.IPresenter {

    override fun start() {
        getServerTypeList()
    }

    override fun getServerTypeList() {
        mRepositoryManager.getServerTypeList(object : ContainerDataLoadAdapter<ServerTypeList>(mView) {
            override fun onLoadSucceed(data: ServerTypeList?) {
                // On null data the view keeps whatever list it already shows.
                if (data != null) {
                    mView.showServerTypeList(data.typeList)
                }
            }
        })
    }
}
