/*
 * Runs the payment check for a fragment before a purchase goes ahead. go() asks the repository
 * whether a pay password exists, and opens the pay window only if one does. The password typed
 * into the window is sent with mFee to tryBuyGood. The outcome is then routed to the Callback, a
 * recharge prompt, or back to the window. The window is built lazily from mFee on first show, so
 * setFee and setCallback belong before go().
 */
package com.zallevan.zccity.utils

import com.telbelix.base.widget.dialog.OnDialogClickListener
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.personal.HavePayPasswordResult
import com.zallevan.zccity.repository.ProgressDataLoadAdapter
import com.zallevan.zccity.repository.RepositoryManager
import com.zallevan.zccity.ui.personal.wallet.RechargeFragment
import com.zallevan.zccity.ui.personal.wallet.SetPasswordFragment
import com.zallevan.zccity.widget.window.PayWindow

/**
 * 帮助Fragment完成支付校验
 * 用法：
 * 实例化时:
 *
 * mPayChecker=PayChecker.get(this)
 * .setFee((数字))
 * .setCallback(object:Callback{
 *      override fun canBuy(password: String) {
 *          //此处完成支付具体逻辑
 *      }
 *
 *      override fun cannotBuy(message:String) {
 *
 *      }
 *
 * })
 *
 *
 * 调用 mPayChecker.go() 启动
 */
class PayChecker private constructor(private val fragment: BaseMVPFragment<*>) {

    /**
     * Only one of the two methods is called per password attempt, and only after the repository
     * call returns; a "400" or "401" failure calls neither.
     */
    interface Callback {
        fun canBuy(password: String)  //能购买 传入支付密码 之后的逻辑由调用方负责
        fun cannotBuy(message: String)//不能购买 传入错误原因
    }

    companion object {
        fun get(fragment: BaseMVPFragment<*>): PayChecker = PayChecker(fragment)
    }

    /**
     * Lazy, so RepositoryManager.get runs on the first query rather than when the checker is
     * built.
     */
    private val mRepositoryManager: RepositoryManager by lazy {
        RepositoryManager.get(fragment)
    }
    /**
     * Stays 0.0 unless setFee is called; the same value goes both to the window and to tryBuyGood.
     */
    private var mFee: Double = 0.0
    private var mCallback: Callback? = null


    fun setFee(fee: Double): PayChecker {//设置需支付金额
        mFee = fee
        return this
    }

    fun setCallback(callback: Callback): PayChecker {
        mCallback = callback
        return this
    }

    /**
     * Can be called again for a new attempt; the existing mPayWindow instance is reused rather
     * than rebuilt.
     */
    fun go() {
        queryHasPayPassword()
    }


    /**
     * Created on the first show only, so it keeps the fee that was set at that moment.
     */
    private val mPayWindow by lazy {
        createPayWindow()
    }


    //判断是否有支付密码
    private fun queryHasPayPassword() {
        // The adapter gets the fragment, tying its progress display to that fragment.
        mRepositoryManager.queryHasPayPassword(object : ProgressDataLoadAdapter<HavePayPasswordResult>(fragment) {
            override fun onLoadSucceed(data: HavePayPasswordResult?) {
                data?.let {
                    // A status of 0 sends the user to set a password instead of showing the
                    // window; a null result does nothing at all.
                    if (it.status == 0) {
                        fragment.showTips("请先设置支付密码!")
                        fragment.start(SetPasswordFragment.newInstance())
                    } else {
                        mPayWindow.show()
                    }
                }
            }
        })
    }

    /**
     * The window is attached to the host activity's decor view; each submitted password runs one
     * balance check.
     */
    private fun createPayWindow(): PayWindow {
        return PayWindow(fragment.hostActivity, fragment.hostActivity.window.decorView)
                .setFee(mFee)
                .setInputCallback { window, result ->
                    window.toWaiting()
                    // toWaiting comes before the request so the window shows a busy state while
                    // tryBuyGood runs.
                    queryBalanceEnough(result)
                }
    }

    //查询余额是否足够
    private fun queryBalanceEnough(password: String) {
        mRepositoryManager.tryBuyGood(password, mFee, object : ProgressDataLoadAdapter<BaseEntity>(fragment) {
            override fun onLoadSucceed(data: BaseEntity?) {
                // The window is dismissed before canBuy, so the caller's purchase logic runs with
                // it closed; null data skips both.
                data?.let {
                    mPayWindow.dismiss()
                    mCallback?.canBuy(password)
                }
            }

            override fun onFailed(errCode: String, errMsg: String) {
                // The error code is compared as a string, so only the exact text "400" or "401"
                // selects a branch.
                when (errCode) {
                    "400" -> {   //余额不足
                        mPayWindow.dismiss()
                        fragment.showDialog("当前余额不足,是否前往充值?", object : OnDialogClickListener {
                            override fun onClicked(confirmed: Boolean) {
                                if (confirmed) {
                                    fragment.start(RechargeFragment.newInstance())
                                }
                            }
                        })
                    }
                    "401" -> {
                        // Shows the server message and calls toContainer on the same window,
                        // keeping it open for another entry.
                        fragment.showTips(errMsg)
                        mPayWindow.toContainer()
                    }
                    else -> {
                        // Any other code only reports errMsg; the window is not dismissed here.
                        mCallback?.cannotBuy(errMsg)
                    }
                }
            }
        })
    }


}
