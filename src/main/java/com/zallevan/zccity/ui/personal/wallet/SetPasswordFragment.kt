/*
 * Shows a custom password field with an on-screen number pad and runs the two-step pay-password
 * entry. The presenter calls whenSetPasswordStep1 and whenSetPasswordStep2; each clears the field
 * and swaps the input callback, so a completed entry goes to gotoStep2 first and to setPassword
 * second. Success returns RESULT_OK to the caller and closes the fragment.
 */
package com.zallevan.zccity.ui.personal.wallet

import android.app.Activity
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.View
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.widget.PasswordInputView
import com.zallevan.zccity.widget.PasswordKeyboard
import kotlinx.android.synthetic.main.frag_personal_wallet_password.*

/**
 * 设置密码Fragment
 */
class SetPasswordFragment : BaseMVPFragment<SetPasswordContract.IPresenter>(), SetPasswordContract.IView {

    override fun isShowWaiting(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_personal_wallet_password
    }

    override fun getPresenter(): SetPasswordContract.IPresenter {
        return SetPasswordPresenter(this)
    }

    override fun initView() {
        titleBar.setTitle("设置支付密码")

        // Tapping the field slides the number pad into view, animated over cl_container.
        passwordInputView.setOnClickListener {
            TransitionManager.beginDelayedTransition(cl_container, Slide())
            passwordKeyboard.visibility = View.VISIBLE
        }

        passwordKeyboard.setOnKeyClickListener(object : PasswordKeyboard.OnKeyClickListener {
            override fun onNormalClicked(keyValue: String) {
                // Key values are converted with toInt, so every normal key must carry a numeric
                // string or the conversion throws.
                passwordInputView.addResult(keyValue.toInt())
            }

            override fun onBackspaceClicked(view: View) {
                passwordInputView.removeResult()
            }

            override fun onHideClicked(view: View) {
                TransitionManager.beginDelayedTransition(cl_container, Slide())
                // The view passed to the callback is the one that gets hidden, with the same slide
                // animation used for opening.
                view.visibility = View.GONE
            }
        })
    }

    override fun whenSetPasswordStep1() {
        TransitionManager.beginDelayedTransition(cl_container)
        tv_password_title.text = "请先设置中创城支付密码，用于支付验证"
        // Clearing resets the field when step 1 is shown again after a mismatch.
        passwordInputView.clearResult()
        passwordInputView.setInputCallBack(object : PasswordInputView.InputCallBack {
            override fun onInputFinish(password: String) {
                mPresenter.gotoStep2(password)
            }
        })
        btn_submit.text = "下一步"
    }

    override fun whenSetPasswordStep2() {
        TransitionManager.beginDelayedTransition(cl_container)
        tv_password_title.text = "请再次设置中创城支付密码，用于支付验证"
        passwordInputView.clearResult()
        // Replacing the callback sends the next completed entry to setPassword as the
        // confirmation.
        passwordInputView.setInputCallBack(object : PasswordInputView.InputCallBack {
            override fun onInputFinish(password: String) {
                mPresenter.setPassword(password)
            }
        })
        btn_submit.text = "完成"
    }

    override fun whenSetPasswordFailed(msg: String) {
        showTips(msg)
    }

    override fun whenSetPasswordSuccess() {
        // The result Bundle is empty, so the caller gets only RESULT_OK as the signal.
        setFragmentResult(Activity.RESULT_OK, Bundle())
        pop()
    }

    companion object {

        fun newInstance() = SetPasswordFragment()
    }
}
