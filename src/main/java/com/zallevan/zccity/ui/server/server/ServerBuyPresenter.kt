/*
 * Checks the purchase form and sends the order for one service id through the repository, telling
 * the view when validation passes and when the purchase succeeds.
 */
package com.zallevan.zccity.ui.server.server

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.repository.ProgressDataLoadAdapter

/**
 * serverId is sent with every buyServer request.
 */
class ServerBuyPresenter(view: ServerBuyContract.IView, private val serverId:Int)
    : BaseMVPPresenter<ServerBuyContract.IView>(view), ServerBuyContract.IPresenter {

    override fun start() {

    }

    override fun validateArgs(name:String, phone:String) {
        // Name is checked before phone, so with both blank only the name tip shows;
        // whitespace-only input counts as blank.
        if (name.isBlank()) {
            mView.showTips("姓名不能为空")
            return
        }
        if (phone.isBlank()) {
            mView.showTips("手机号不能为空")
            return
        }
        mView.argsValidateSuccess()
    }

    override fun buyServer(name: String, phone: String, company: String?, mark: String?, password:String?) {
        mRepositoryManager.buyServer(name, phone, serverId, company, mark, password, object :
                ProgressDataLoadAdapter<BaseEntity>(mView) {
            // Only non-null data moves the view on to the success screen.
            override fun onLoadSucceed(data: BaseEntity?) {
                if (data != null) {
                    mView.buySuccess()
                }
            }
        })
    }
}
