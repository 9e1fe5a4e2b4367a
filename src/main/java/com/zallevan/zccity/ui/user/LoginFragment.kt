/*
 * Login screen that connects its widgets to the presenter and turns presenter callbacks into
 * fragment navigation. The back icon, the register link and the reset link work on their own, and
 * the register and reset links open the same register fragment in different modes. The login and
 * WeChat buttons hand off to the presenter. The presenter later calls gotoMain or gotoBind.
 */
package com.zallevan.zccity.ui.user

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.widget.RoundButton

class LoginFragment : BaseMVPFragment<LoginContract.IPresenter>(), LoginContract.IView {


    companion object {
        fun newInstance(): LoginFragment = LoginFragment()
    }

    override fun getLayoutRes() = R.layout.frag_login


    override fun getPresenter() = LoginPresenter(this)

    override fun isShowTitle() = false
    override fun isShowWaiting() = false

    override fun initView() {
        view!!.findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            hostActivity.onBackPressed()
        }

        view!!.findViewById<TextView>(R.id.tv_register).setOnClickListener {
            start(RegisterFragment.newInstance(RegisterFragment.TYPE_REGISTER))
        }

        view!!.findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            start(RegisterFragment.newInstance(RegisterFragment.TYPE_RESET))
        }

        view!!.findViewById<RoundButton>(R.id.btn_login).setOnClickListener {
            // Phone and password are read at tap time and passed unchecked, because validation
            // happens in the presenter.
            mPresenter.doLogin(getString(view!!.findViewById<EditText>(R.id.et_phone)), getString(view!!.findViewById<EditText>(R.id.et_password)))
        }

        view!!.findViewById<TextView>(R.id.tv_login_wechat).setOnClickListener {
            mPresenter.doLoginWx()
        }
    }


    override fun gotoBind(openId: String, platform: String, username: String, avatar: String) {
        // The platform argument is dropped, so the register screen in bind mode receives only
        // openId, username and avatar.
        start(RegisterFragment.newInstance(RegisterFragment.TYPE_BIND, openId, username, avatar))
    }

    override fun gotoMain() {
        // Unlike the other navigations, this one uses startWithPop rather than start.
        startWithPop(MainFragment.newInstance())
    }


}
