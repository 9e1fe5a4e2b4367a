/*
 * Shows the wallet screen: the presenter supplies the balance and whether a pay password exists,
 * and the fragment displays them. A title-bar icon opens a WalletWindow, and a recharge link opens
 * RechargeFragment. The icon stays unclickable until the first pay-password answer arrives. When a
 * fragment result comes back with RESULT_OK, the window is told a pay password now exists without
 * querying again.
 */
package com.zallevan.zccity.ui.personal.wallet

import android.app.Activity
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.widget.window.WalletWindow

class WalletFragment : BaseMVPFragment<WalletContract.IPresenter>(), WalletContract.IView {

    companion object {

        fun newInstance() = WalletFragment()
    }

    /**
     * Created on first access. It looks up the root layout through requireView(), so it must not
     * be touched before the view exists.
     */
    private val mWalletWindow: WalletWindow? by lazy {
        WalletWindow(
            hostActivity,
            requireView().findViewById<ConstraintLayout>(R.id.ll_wallet_root),
            this
        )
    }



    /**
     * Re-entering the screen reloads both the balance and the pay-password status.
     */
    override fun onCombineReenter() {
        super.onCombineReenter()
        mPresenter.start()
    }

    override fun getLayoutRes() = R.layout.frag_personal_wallet

    override fun getPresenter(): WalletContract.IPresenter = WalletPresenter(this)

    override fun initView() {
        titleBar.setTitle("我的钱包")
        titleBar.setRightIcon(R.drawable.ic_more)
        titleBar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mWalletWindow?.show()
            }
        })
        // Keeps the window from opening before showHasPayPassword has told it whether a password
        // exists.
        titleBar.rightIconView.isClickable = false
        requireView().findViewById<TextView>(R.id.tv_wallet_recharge).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                start(RechargeFragment.newInstance())
            }
        })
    }

    override fun showBalance(balance: String) {
        requireView().findViewById<TextView>(R.id.tv_balance).text = balance
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Any other result code leaves the window's password state as it was.
        if (resultCode == Activity.RESULT_OK) {
            mWalletWindow?.setHasPayPassword(true)
        }
    }

    override fun showHasPayPassword(hasPassword: Boolean) {
        // This is the only place that re-enables the icon, so a failed or null query keeps the
        // menu closed.
        titleBar.rightIconView.isClickable = true
        mWalletWindow?.setHasPayPassword(hasPassword)
    }
}
