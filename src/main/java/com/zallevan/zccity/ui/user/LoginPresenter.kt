/*
 * Runs phone/password login and WeChat login for the login view. Phone login needs a simple-valid
 * mobile number and a non-blank password before the repository is called. WeChat login first
 * fetches the profile from the social SDK, and doRealLoginWx then tries a platform login with its
 * uid. Success leads to main, and any failure leads to binding.
 */
package com.zallevan.zccity.ui.user

import com.telbelix.base.util.RegexUtils
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.user.LoginResult
import com.zallevan.zccity.repository.ProgressDataLoadAdapter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginPresenter(view: LoginContract.IView) : BaseMVPPresenter<LoginContract.IView>(view), LoginContract.IPresenter {

    override fun start() {

    }


    override fun detachView() {
        // The SDK is fetched with the view's context, so it is released before the base detach
        // runs.
        UMShareAPI.get(mView.getThis()).release()
        super.detachView()
    }

    override fun doLogin(phone: String, password: String) {
        if (!RegexUtils.isMobileSimple(phone)) {
            mView.showTips("请输入正确的手机号")
            return
        }
        if (password.isBlank()) {
            mView.showTips("请输入密码")
            return
        }

        mRepositoryManager
                .login(phone, password, object : ProgressDataLoadAdapter<LoginResult>(mView) {
                    override fun onLoadSucceed(data: LoginResult?) {
                        mView.gotoMain()
                    }
                })
    }

    override fun doLoginWx() {
        val umShareAPI = UMShareAPI.get(mView.getThis())

        val authListener = object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
                // Missing profile keys become empty strings, so the platform login is still
                // attempted even without a uid.
                doRealLoginWx(data["uid"]?:"",data["name"]?:"",data["iconurl"]?:"")
                mView.hideProgress()
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                mView.hideProgress()
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                mView.hideProgress()
            }

            override fun onStart(platform: SHARE_MEDIA?) {
                mView.showProgress()
            }

        }

        umShareAPI.getPlatformInfo(mView.getThis(), SHARE_MEDIA.WEIXIN, authListener)
    }

    private fun doRealLoginWx(openId: String, username: String, avatar: String) {
        mRepositoryManager.loginByPlatform(openId,"weixin", object : ProgressDataLoadAdapter<LoginResult>(mView) {
            override fun onLoadSucceed(data: LoginResult?) {
                // A null result gives no navigation, so the user stays on the login screen.
                if (data != null) {
                    mView.gotoMain()
                }
            }

            // Every platform-login failure, whatever its errCode, is treated as an unbound
            // account, so the view is sent to binding with the WeChat name and avatar.
            override fun onFailed(errCode: String, errMsg: String) {
                mView.gotoBind(openId, "weixin", username, avatar)
            }
        })
    }
}
