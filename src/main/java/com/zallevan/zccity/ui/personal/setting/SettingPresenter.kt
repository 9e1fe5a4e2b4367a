/*
 * Loads data for the settings screen from the repository manager and pushes the results back to
 * its view. start triggers the platform-bind fetch. A null payload leaves the view unchanged.
 */
package com.zallevan.zccity.ui.personal.setting

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.personal.AboutUs
import com.zallevan.zccity.entity.user.BindInfo
import com.zallevan.zccity.repository.BaseDataLoadAdapter
import com.zallevan.zccity.repository.ProgressDataLoadAdapter

class SettingPresenter(view: SettingContract.IView) : BaseMVPPresenter<SettingContract.IView>(view), SettingContract.IPresenter {

    override fun start() {
        getPlatformBindInfo()
    }

    override fun getPlatformBindInfo() {
        mRepositoryManager
                .getPlatformBindInfo(object : BaseDataLoadAdapter<BindInfo>() {
                    override fun onLoadSucceed(data: BindInfo?) {
                        if (null != data) {
                            // An account counts as bound if any entry has isBind equal to 1;
                            // entries with isBind values [0, 1] give true, and an empty list gives
                            // false.
                            val hasBound = data.bindInfo.any { bean -> 1 == bean.isBind }
                            mView.showPlatformBindInfo(hasBound)
                        }
                    }
                })
    }

    override fun getAboutUs() {
        // Unlike the bind-info call, this adapter receives mView, which ties this load to the view
        // while it runs.
        mRepositoryManager.getAboutUs(object : ProgressDataLoadAdapter<AboutUs>(mView) {
            override fun onLoadSucceed(data: AboutUs?) {
                if (null != data) {
                    mView.gotoWeb(data.content, "关于我们")
                }
            }
        })
    }

}
