/*
 * Loads the member minimum when started, requests a recharge order for a chosen amount and
 * channel, and for the alipay channel passes the order's info string with a PayTask to the
 * repository. Each step goes on only when the repository returns non-null data. After payment
 * succeeds, the view shows the server message and closes, and a RechargeEvent is posted on the
 * default EventBus so that other subscribers learn of it.
 */
package com.zallevan.zccity.ui.personal.wallet

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.user.RechargeInfo
import com.zallevan.zccity.entity.user.UserInfo
import com.zallevan.zccity.event.personal.RechargeEvent
import com.zallevan.zccity.repository.BaseDataLoadAdapter
import com.zallevan.zccity.repository.ContainerDataLoadAdapter
import com.zallevan.zccity.repository.ProgressDataLoadAdapter
import org.greenrobot.eventbus.EventBus

/**
 * 充值逻辑
 */
class RechargePresenter(view: RechargeContract.IView) :
        BaseMVPPresenter<RechargeContract.IView>(view), RechargeContract.IPresenter {

    override fun start() {
        // Starting the presenter triggers the member-amount lookup at once, and that lookup is
        // what fills the recharge field.
        getMemberAmount()
    }

    /**
     * 获取会员金额
     */
    override fun getMemberAmount() {
        mRepositoryManager.getUserInfo(
                object : ContainerDataLoadAdapter<UserInfo>(mView) {
                    override fun onLoadSucceed(data: UserInfo?) {
                        if (data != null) {
                            mView.showMemberAmount(data.member_amount)
                        }
                    }
                })
    }

    /**
     * 充值
     * @param amount 充值金额
     * @param way 充值方式
     */
    override fun recharge(amount: String, way: String) {
        mRepositoryManager.recharge(amount, way,
                object : ProgressDataLoadAdapter<RechargeInfo>(mView) {
                    // Null data ends the flow with no message; only "alipay" leads on to payment,
                    // matching one of the strings the fragment sends.
                    override fun onLoadSucceed(data: RechargeInfo?) {
                        if (data != null) {
                            when (way) {
                                "alipay" -> rechargeByAlipay(data.info)
                                "wechat" -> {
                                    // 暂不支持微信支付
                                }
                            }
                        }
                    }
                }
        )
    }

    /**
     * 使用支付宝充值
     */
    private fun rechargeByAlipay(info: String) {
        // getThis must return an Activity, because PayTask is built from one; any other type fails
        // the cast.
        val payTask = PayTask(mView.getThis() as Activity)
        mRepositoryManager.rechargeByAlipay(info, payTask,
                object : BaseDataLoadAdapter<BaseEntity>() {
                    override fun onLoadSucceed(data: BaseEntity?) {
                        if (data != null) {
                            mView.showTips(data.message)
                            mView.chargeSuccess()
                            // The event carries no data, so subscribers only learn that a recharge
                            // finished.
                            EventBus.getDefault().post(RechargeEvent())
                        }
                    }
                })
    }
}
