/*
 * Drives the register, reset-password and change-password screens: getVerifyCode requests an SMS
 * code for a well-formed mobile number and, on success, starts a 60-second countdown on the view
 * and records that a code was sent. The three submit methods each check that record first through
 * isVerifyCodeSent, then hand the form data to mRepositoryManager with a ProgressDataLoadAdapter
 * whose success callback moves the view on. So the view must get a successful code request before
 * any submit can go through.
 */
package com.zallevan.zccity.ui.user

import com.telbelix.base.util.RegexUtils
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.constant.VerifyCodeType
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.user.LoginResult
import com.zallevan.zccity.repository.ProgressDataLoadAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class RegisterPresenter(view: RegisterContract.IView) : BaseMVPPresenter<RegisterContract.IView>(view), RegisterContract.IPresenter {

    /**
     * Set only after a send succeeds; nothing shown sets it back, so one successful send unlocks
     * every later submit.
     */
    internal var verifyCodeSent: Boolean = false//验证码发送成功

    override fun start() {

    }

    override fun getVerifyCode(phone: String,isSignUp: Boolean) {
        // A number that fails the check returns silently, with no request and no tip.
        if (RegexUtils.isMobileSimple(phone)) {
            val type = if(isSignUp) VerifyCodeType.SIGN_UP else VerifyCodeType.RESET_PASSWORD
            mRepositoryManager.sendVerifyCode(phone, type, object :ProgressDataLoadAdapter<BaseEntity>(mView){
                override fun onLoadSucceed(data: BaseEntity?) {
                    // interval emits 0 at once, then one more each second; take(60) keeps 0..59
                    // and map turns them into 60..1, so the view shows 60 first and 1 last, then
                    // countDownFinished runs on completion.
                    addDisposable(
                            Observable.interval(0, 1, TimeUnit.SECONDS).take(60)
                                    .map { aLong -> (60 - aLong).toInt() }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete { mView.countDownFinished() }
                                    .subscribe { seconds -> mView.countDown(seconds) })
                    verifyCodeSent = true
                }
            })
        }
    }

    override fun doRegister(phone: String, password: String, username: String, verifyCode: String, openId: String, avatar: String) {
        if(isVerifyCodeSent()){
            val callback = object :ProgressDataLoadAdapter<LoginResult>(mView){
                override fun onLoadSucceed(data: LoginResult?) {
                    mView.gotoMain()
                }
            }
            //openId 为空时,以手机注册方式进行注册
            if(openId.isEmpty()) {
                mRepositoryManager.register(username, phone, password, verifyCode, callback)
            }else{
                //通过第三方注册
                mRepositoryManager.registerByPlatform(username, phone, password, openId, avatar,verifyCode, callback)
            }
        }
    }

    override fun resetPassword(phone: String, password: String, verifyCode: String) {
        if(isVerifyCodeSent()) {
            mRepositoryManager.resetPasswordAndLogin(
                phone, password, verifyCode, object : ProgressDataLoadAdapter<LoginResult>(mView) {
                    override fun onLoadSucceed(data: LoginResult?) {
                        mView.gotoMain()
                    }
                }
            )
        }
    }

    override fun updatePassword(password: String, verifyCode: String) {
        if(isVerifyCodeSent()) {
            mRepositoryManager.resetPassword(
                password, verifyCode, object : ProgressDataLoadAdapter<BaseEntity>(mView) {
                    override fun onLoadSucceed(data: BaseEntity?) {
                        mView.updateSuccess()
                    }
                }
            )
        }
    }

    /**
     * Shows a tip when no code has been sent, so each submit method that calls it stops with
     * feedback rather than silently.
     */
    private fun isVerifyCodeSent(): Boolean {
        if (!verifyCodeSent) {
            //如果验证码未发送,则不允许继续操作
            mView.showTips("请先获取验证码")
        }
        return verifyCodeSent
    }

    override fun checkPasswordSame():Boolean{
        return mView.getPassword() == mView.getPasswordRepeat()
    }
}
