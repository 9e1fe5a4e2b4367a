/*
 * Gives the wallet screen its balance and pay-password status through two repository requests, and
 * start() fires both. On attach it registers with the default EventBus and on detach it
 * unregisters, so RechargeEvents are received only while a view is attached. Each RechargeEvent
 * reloads the balance only. Null results are ignored, so the view keeps its previous state.
 */
package com.zallevan.zccity.ui.personal.wallet

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.personal.HavePayPasswordResult
import com.zallevan.zccity.entity.user.UserInfo
import com.zallevan.zccity.event.personal.RechargeEvent
import com.zallevan.zccity.repository.BaseDataLoadAdapter
import com.zallevan.zccity.repository.ContainerDataLoadAdapter
import com.zallevan.zccity.utils.NumberFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletPresenter(view: WalletContract.IView) : BaseMVPPresenter<WalletContract.IView>(view),
    WalletContract.IPresenter {

    override fun start() {
        getUserWalletInfo()
        queryHasPayPassword()
    }

    override fun attachView(view: WalletContract.IView?) {
        // Registers before the base attach, and unregistering in detachView keeps registrations
        // balanced across repeated attach/detach cycles.
        EventBus.getDefault().register(this)
        super.attachView(view)
    }

    /**
     * Runs on an EventBus background thread, so the balance request starts from there rather than
     * from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onSubscribeOnBackground(event: RechargeEvent) {
        getUserWalletInfo()
    }

    override fun detachView() {
        EventBus.getDefault().unregister(this)
        super.detachView()
    }

    override fun getUserWalletInfo() {
        mRepositoryManager.getUserInfo(object : ContainerDataLoadAdapter<UserInfo>(mView) {

            override fun onLoadSucceed(data: UserInfo?) {
                data?.let {
                    // The balance is formatted with the "#.##" pattern before being shown.
                    mView.showBalance(NumberFormatter.get("#.##").format(data.balance))
                }

            }
        })
    }

    override fun queryHasPayPassword() {
        // Unlike the balance load, this adapter is not given mView.
        mRepositoryManager.queryHasPayPassword(object : BaseDataLoadAdapter<HavePayPasswordResult>() {
            override fun onLoadSucceed(data: HavePayPasswordResult?) {
                data?.let {
                    // Only status 1 counts as having a password; every other value yields false.
                    mView.showHasPayPassword(data.status == 1)
                }
            }
        })
    }
}
