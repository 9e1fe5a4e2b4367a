/*
 * Lets the user enter a recharge amount and pick a payment channel, then hands both to
 * RechargePresenter. The presenter's member-amount lookup calls showMemberAmount, which fills the
 * field with that minimum, stores it in mMemberAmount and attaches a watcher that shows a tip
 * while the input is below it. The charge button checks for zero and for the minimum again before
 * calling recharge. chargeSuccess is called back once payment succeeds and closes the screen.
 */
package com.zallevan.zccity.ui.personal.wallet

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.telbelix.base.util.KeyboardUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.utils.NumberFormatter
import kotlinx.android.synthetic.main.frag_personal_wallet_charge.*

/**
 * 充值界面
 */
class RechargeFragment : BaseMVPFragment<RechargeContract.IPresenter>(), RechargeContract.IView {

    // The pattern "#.##" is used for every amount shown in a tip or written back into the field,
    // so 100.0 appears as "100".
    private val mDecimalFormat = NumberFormatter.get("#.##")
    // The minimum stays 0.0 until showMemberAmount runs, so before the lookup returns, any amount
    // above zero passes the minimum check on the button.
    private var mMemberAmount = 0.0

    override fun getLayoutRes(): Int {
        return R.layout.frag_personal_wallet_charge
    }

    override fun getPresenter(): RechargeContract.IPresenter {
        return RechargePresenter(this)
    }

    override fun initView() {
        titleBar.setTitle("充值")

        // 默认选中支付宝支付
        rb_charge_alipay.isChecked = false
        rb_charge_alipay.isChecked = true
        rb_charge_alipay.setOnCheckedChangeListener { _, _ ->
            Log.d("tag", "tag")
        }
        rg_charge_way.setOnCheckedChangeListener { _, _ ->
            Log.d("tag", "tag")
        }

        btn_charge.setOnClickListener {
            val moneyStr = getString(et_charge_money)
            // Input that parses to zero is refused before the minimum check, so an amount of 0
            // never reaches the presenter.
            if (NumberFormatter.parseDouble(moneyStr) == 0.0) {
                showTips("请输入正确的金额")
            } else if (NumberFormatter.parseDouble(moneyStr) < mMemberAmount) {
                // Input below the member amount is reset to that amount, e.g. with amount 100,
                // 50 shows a tip and puts "100" back.
                showMemberTip(mMemberAmount)
                et_charge_money.setText(mDecimalFormat.format(mMemberAmount))
            } else {
                // The keyboard is hidden only on the path that actually submits a request.
                KeyboardUtils.hideSoftInput(hostActivity)
                // The checked radio button picks the channel string that the presenter switches
                // on; if neither is checked, the click ends without a request.
                val rechargeWay = when {
                    rb_charge_alipay.isChecked -> "alipay"
                    rb_charge_wechat.isChecked -> "wechat"
                    else -> return@setOnClickListener
                }
                // moneyStr is sent as typed, not reformatted with mDecimalFormat.
                mPresenter.recharge(moneyStr, rechargeWay)
            }
        }
    }

    /**
     * 充值成功
     */
    override fun chargeSuccess() {
        showTips("充值成功")
        pop()
    }

    private fun showMemberTip(amount: Double) {
        showTips("至少还需要充值" + mDecimalFormat.format(amount) + "元才能成为会员")
    }

    /**
     * 展示会员金额
     */
    override fun showMemberAmount(amount: Double) {
        // The keyboard opens on every call, even when the amount is not positive.
        KeyboardUtils.showSoftInput(et_charge_money)
        mMemberAmount = amount
        // A zero or negative amount leaves the field's text untouched.
        if (amount > 0) {
            et_charge_money.setText(mDecimalFormat.format(amount))
            // The cursor moves to the end so that typing appends to the prefilled amount.
            et_charge_money.setSelection(et_charge_money.length())
        }
        // Each call attaches a new watcher, which compares against the amount argument captured
        // here rather than mMemberAmount.
        et_charge_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // An empty field is left alone, so the user can clear it before typing a new
                // amount.
                if (s.isEmpty()) {
                    return
                }
                // The watcher detaches itself while it may call setText, so its own rewrite does
                // not trigger afterTextChanged again; it is reattached at the end.
                et_charge_money.removeTextChangedListener(this)
                val money = NumberFormatter.parseDouble(s)
                when {
                    // Input below the member amount only shows a tip, so a larger amount can still
                    // be typed digit by digit; the charge button resets it to that amount.
                    money < amount -> {
                        showMemberTip(amount)
                    }
                    // Rewritten only when formatting changes the value (more than two decimals),
                    // so a decimal point and the zeros after it can be typed.
                    NumberFormatter.parseDouble(mDecimalFormat.format(money)) != money ->
                        et_charge_money.setText(mDecimalFormat.format(money))
                }
                // Moving the cursor to the end after every edit stops a rewritten value from
                // leaving the cursor at the start.
                et_charge_money.setSelection(et_charge_money.length())
                et_charge_money.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    companion object {

        fun newInstance() = RechargeFragment()
    }
}
