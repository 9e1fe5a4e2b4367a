/*
 * Confirmation screen shown after a purchase, with no presenter logic of its own. Its two links
 * either return to MainFragment or open the order list on top of MainFragment, and the back key is
 * routed to the home link.
 */
package com.zallevan.zccity.ui.server.server

import android.widget.TextView
import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.personal.server.ServerOrderMainFragment

class ServerBuySuccessFragment : BaseMVPFragment<EmptyContract.IPresenter>(), EmptyContract.IView {
    override fun isShowWaiting(): Boolean {
        return false
    }

    override fun getPresenter(): EmptyContract.IPresenter {
        return EmptyPresenter(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_train_apply_success
    }

    override fun initView() {
        titleBar.setTitle("支付订单")
        view!!.findViewById<TextView>(R.id.tv_goto_home).setOnClickListener {
            popTo(MainFragment::class.java, false)
        }
        view!!.findViewById<TextView>(R.id.tv_goto_order).setOnClickListener {
            startWithPopTo(ServerOrderMainFragment.newInstance(), MainFragment::class.java, false)
        }
    }

    /**
     * Returning true marks the press as handled, so back behaves exactly like tapping the home
     * link.
     */
    override fun onBackPressedSupport(): Boolean {
        view!!.findViewById<TextView>(R.id.tv_goto_home).performClick()
        return true
    }

    companion object {
        fun newInstance(): ServerBuySuccessFragment {
            return ServerBuySuccessFragment()
        }
    }
}
