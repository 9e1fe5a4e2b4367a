/*
 * Loads the home screen's data through mRepositoryManager. start issues the home data request and
 * the server type request as two separate calls, and each success callback pushes its results to
 * the view. A null payload shows nothing.
 */
package com.zallevan.zccity.ui.home

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.constant.ServerType
import com.zallevan.zccity.entity.home.HomeData
import com.zallevan.zccity.entity.server.ServerTypeList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

import java.util.ArrayList

class HomePresenter(view: HomeContract.IView) : BaseMVPPresenter<HomeContract.IView>(view), HomeContract.IPresenter {
    override fun start() {
        getHomeData()
        getServerTypeList()
    }

    override fun getHomeData() {
        mRepositoryManager.getHomeData(object : ContainerDataLoadAdapter<HomeData>(mView){
            override fun onLoadSucceed(data: HomeData?) {
                data?.let {
                    mView.showBanner(it.bannerList)
                    mView.showNews(it.newsList)
                    mView.showTrain(it.trainList)
                }

            }
        })
    }

    override fun getServerTypeList() {
        mRepositoryManager.getServerTypeList(object : ContainerDataLoadAdapter<ServerTypeList>(mView){

            override fun onLoadSucceed(data: ServerTypeList?) {
                data?.let { serverTypeList ->
                    serverTypeList.typeList?.let { list ->
                        val items = ArrayList<ServerTypeList.TypeBean>()
                        // The fetched types come first and three fixed entries are appended, so
                        // five fetched types give eight items ending with SOFTWARE, RECRUITMENT
                        // and OTHERS. A null typeList leaves the server grid untouched.
                        items.addAll(list)
                        items.add(ServerType.SOFTWARE.typeBean)
                        items.add(ServerType.RECRUITMENT.typeBean)
                        items.add(ServerType.OTHERS.typeBean)

                        mView.showServerTypeList(items)
                    }
                }

            }


        })
    }
}
