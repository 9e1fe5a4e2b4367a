/*
 * Decides where the app goes after the splash: start asks the view for permissions, and once they
 * are granted gotoWhere waits one second on a timer, then on the main thread opens home when a
 * token is stored and login otherwise.
 */
package com.zallevan.zccity.ui.user

import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.base.BaseMVPPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Presenter
 */
class SplashPresenter(view: SplashContract.IView) : BaseMVPPresenter<SplashContract.IView>(view), SplashContract.IPresenter {

    override fun start() {
        mView.requestPermissions()
    }

    override fun gotoWhere() {
        //延迟一秒判断跳转
        addDisposable(Observable.timer(1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    if(isLogin()){
                        mView.gotoHome()
                    }else{
                        mView.gotoLogin()
                    }
                })
    }

    override fun isLogin()
        : Boolean {
        val token = PrefUtils.getString("TOKEN")
        // Any non-empty saved TOKEN counts as logged in; its value is not checked.
        return !token.isEmpty()
    }
}
