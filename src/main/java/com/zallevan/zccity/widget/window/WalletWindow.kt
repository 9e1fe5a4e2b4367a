/*
 * A bottom popup of wallet actions that opens the pay-password screen or the bill list from the
 * hosting fragment. The payment-password entry reflects whether a password exists and can be
 * refreshed later through setHasPayPassword. Each navigation item starts its screen first and then
 * dismisses the window.
 */
package com.zallevan.zccity.widget.window

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.ui.personal.wallet.BillListFragment
import com.zallevan.zccity.ui.personal.wallet.SetPasswordFragment

class WalletWindow(activity: Activity, parent: View, var fragment: BaseMVPFragment<*>): BasePopupWindow(activity, parent) {

    private lateinit var mTvSetPayPassword: TextView

    init {
        setup()
    }

    private fun setup() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        setOnDismissListener {
            dimAmount = 1f
        }

        mTvSetPayPassword = contentView.findViewById(R.id.tv_set_pay_password)
        // The stored flag sets the item's label and visibility until the wallet reports the status.
        setHasPayPassword(PrefUtils.getBoolean("HAVE_PAY_PASSWORD"))
        // Request code 1 lets the fragment recognise the result from the password screen.
        mTvSetPayPassword.setOnClickListener {
            fragment.startForResult(SetPasswordFragment.newInstance(), 1)
            dismiss()
        }

        contentView.findViewById<View>(R.id.tv_bill).setOnClickListener {
            fragment.start(BillListFragment.newInstance())
            dismiss()
        }

        contentView.findViewById<View>(R.id.tv_cancel)
            .setOnClickListener {
                dismiss()
            }

    }

    fun setHasPayPassword(hasPayPassword: Boolean) {
        mTvSetPayPassword.text = if (hasPayPassword) {"修改支付密码"} else {"设置支付密码"}
        // When a password exists the item is hidden, so the change-password label is set but not
        // seen.
        mTvSetPayPassword.visibility = if (hasPayPassword) {View.GONE} else {View.VISIBLE}
    }

    fun show() {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)

        dimAmount = 0.5f
    }

    override fun getLayoutRes() = R.layout.pw_wallet


}
