/*
 * Hosts four account flows chosen by an integer type: register, password reset, binding an openId
 * account to a phone, and password update. newInstance packs the type and optional openId,
 * username and avatar into the arguments. initArguments reads them back before initView reshapes
 * the layout and wires reactive validation of the text fields. Button clicks gather field text and
 * pass it to RegisterPresenter, which is built with this fragment as its view. mCounting is shared
 * between the count-down callbacks and the phone subscription, so the code button stays off while
 * a count-down runs.
 */
package com.zallevan.zccity.ui.user

import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.widget.RxTextView
import com.telbelix.base.util.PrefUtils
import com.telbelix.base.util.RegexUtils
import com.telbelix.base.util.ResUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.utils.FragmentationHelper
import io.reactivex.Observable
import io.reactivex.functions.Function4
import kotlinx.android.synthetic.main.frag_register.*

class RegisterFragment : BaseMVPFragment<RegisterContract.IPresenter>(), RegisterContract.IView {

    companion object {
        const val TYPE_REGISTER = 1
        const val TYPE_RESET = 2
        const val TYPE_BIND = 3
        const val TYPE_UPDATE = 4
        private const val KEY_TYPE = "TYPE"
        private const val KEY_OPEN_ID = "OPEN_ID"
        private const val KEY_USERNAME = "USERNAME"
        private const val KEY_AVATAR = "AVATAR"
        /**
         * Absent extras are stored as null strings; initArguments later turns them into empty
         * strings, so the lateinit fields are always set.
         */
        fun newInstance(type: Int, openId: String? = null, username: String? = null, avatar: String? = null): RegisterFragment {
            val fragment = RegisterFragment()
            val bundle = Bundle()
            bundle.apply {
                putInt(KEY_TYPE, type)
                putString(KEY_OPEN_ID, openId)
                putString(KEY_USERNAME, username)
                putString(KEY_AVATAR,avatar)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mType: Int = TYPE_REGISTER

    // Set by countDown and cleared by countDownFinished; the phone subscription reads it so that
    // typing a valid number mid-count does not re-enable tv_code.
    private var mCounting: Boolean = false

    private lateinit var mOpenId: String
    private lateinit var mUsername: String
    private lateinit var mAvatar: String

    override fun getLayoutRes() = R.layout.frag_register

    override fun isShowWaiting(): Boolean
        = false

    override fun getPresenter() = RegisterPresenter(this)

    override fun initArguments(arguments: Bundle?) {
        mType = arguments?.getInt(KEY_TYPE)?:0
        mOpenId = arguments?.getString(KEY_OPEN_ID)?:""
        mUsername = arguments?.getString(KEY_USERNAME)?:""
        mAvatar = arguments?.getString(KEY_AVATAR)?:""
    }

    override fun initView() {
        // The layout changes run before the text subscriptions below, so the phone number that
        // changeToForget prefills is already in et_phone when those subscriptions start.
        when (mType) {
            TYPE_REGISTER -> changeToRegister()
            TYPE_RESET -> changeToForget(true)
            TYPE_BIND -> changeToBind()
            TYPE_UPDATE -> changeToForget(false)
        }

        // Register requires a username (bind hides its row); register and bind request the sign-up
        // kind of verification code, reset and update do not.
        val isSignUp = mType == TYPE_REGISTER || mType == TYPE_BIND

        // textChanges emits the current text as soon as it is subscribed, so combineLatest has all
        // four values at once and the button state is correct before any typing.
        val observablePhone = RxTextView.textChanges(et_phone)
                .map { RegexUtils.isMobileSimple(it) }
        // The range is inclusive: 5 characters gives false, while 6 and 15 give true.
        val observablePassword = RxTextView.textChanges(et_password)
                .map { it.length in 6..15 }
        val observableVerify = RxTextView.textChanges(et_verify)
                .map { it.isNotEmpty() }
        // Only register shows the username row; the other modes report true so that the hidden
        // field never blocks the button.
        val observableUsername = RxTextView.textChanges(et_username)
                .map {
                    if (mType == TYPE_REGISTER) it.isNotEmpty()
                    else true
                }
        // The button is enabled only when all four are true; for example, a valid phone, an
        // 8-character password and a code with an empty username in register mode keep it
        // disabled.
        addDisposable(
                Observable.combineLatest(observablePhone, observablePassword, observableVerify, observableUsername,
                        Function4<Boolean, Boolean, Boolean, Boolean, Boolean>
                        { t1, t2, t3, t4 -> t1 && t2 && t3 && t4 })
                        .subscribe {
                            btn_register.isEnabled = it
                        }
        )
        // In update mode the phone row is hidden, so this check runs on the number prefilled from
        // preferences.
        addDisposable(
                observablePhone.subscribe {
                    tv_code.isEnabled = it && !mCounting
                }
        )
        tv_code.setOnClickListener {
            val phone = getString(et_phone)
            mPresenter.getVerifyCode(phone, isSignUp)
        }
        btn_register.setOnClickListener {
            resolveBtnClicked()
        }
    }

    private fun resolveBtnClicked() {
        when (mType) {
            TYPE_REGISTER -> {
                // Only register checks the repeated password; a mismatch shows the tip and returns
                // before doRegister is called.
                if (!mPresenter.checkPasswordSame()) return showPasswordNotSame()
                val mobile = getString(et_phone)
                val password = getString(et_password)
                val userName = getString(et_username)
                val verifyCode = getString(et_verify)
                mPresenter.doRegister(mobile, password, userName, verifyCode, mOpenId,mAvatar)
            }

            TYPE_RESET -> {
                val mobile = getString(et_phone)
                val password = getString(et_password)
                val verifyCode = getString(et_verify)
                mPresenter.resetPassword(mobile, password, verifyCode)
            }

            TYPE_UPDATE -> {
                val password = getString(et_password)
                val verifyCode = getString(et_verify)
                // No phone is sent here, because update mode hides the phone row.
                mPresenter.updatePassword(password, verifyCode)
            }

            TYPE_BIND -> {
                val mobile = getString(et_phone)
                val password = getString(et_password)
                val verifyCode = getString(et_verify)
                // Bind reuses the register call, but takes the username from the arguments because
                // the username row is hidden.
                mPresenter.doRegister(mobile, password, mUsername, verifyCode, mOpenId, mAvatar)
            }
        }
    }

    override fun gotoMain() {
        FragmentationHelper.startWithPopAll(fragmentManager, MainFragment.newInstance())
    }

    override fun showNotVerify() {
        showTips(R.string.register_have_not_verify)
    }

    override fun showPasswordNotSame() {
        showTips(R.string.register_password_not_same)
    }

    override fun getPassword() = et_password.text.toString()

    override fun getPasswordRepeat() = et_password_repeat.text.toString()

    // rest is formatted into the remaining-time text; each tick disables the code button again and
    // keeps mCounting set.
    override fun countDown(rest: Int) {
        tv_code.text = ResUtils.getString(R.string.register_count_down_remain, rest)
        tv_code.isEnabled = false
        mCounting = true
    }

    // The button is re-enabled here even if the phone field is currently invalid; the phone
    // subscription corrects this only on the next text change.
    override fun countDownFinished() {
        tv_code.setText(R.string.register_re_verify)
        tv_code.isEnabled = true
        mCounting = false
    }

    private fun changeToRegister() {
        titleBar.setTitle(R.string.register)
    }

    private fun changeToBind() {
        titleBar.setTitle(R.string.bind)
        et_password.setHint(R.string.register_password)
        ll_password_repeat.visibility = View.GONE
        ll_username.visibility = View.GONE
        btn_register.setText(R.string.common_confirm)
    }

    override fun updateSuccess() {
        showTips("修改成功")
        pop()
    }

    // Reset and update share the same layout; only update also hides the phone row, and both
    // prefill et_phone from the stored "PHONE" preference.
    private fun changeToForget(isReset: Boolean) {
        if (isReset) {
            titleBar.setTitle(R.string.forget)
        } else {
            titleBar.setTitle("修改密码")
            ll_phone.visibility = View.GONE
        }
        et_password.setHint(R.string.register_password)
        ll_password_repeat.visibility = View.GONE
        ll_username.visibility = View.GONE
        btn_register.setText(R.string.common_confirm)
        et_phone.setText(PrefUtils.getString("PHONE"))
    }
}
