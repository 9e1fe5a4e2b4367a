/*
 * Shows the splash screen: the presenter's start asks it to request three permissions, a combined
 * grant hands control back to the presenter's gotoWhere, and a refusal opens a dialog that either
 * sends the user to this app's settings page or leaves. Navigation to login or home replaces this
 * fragment through startWithPop. The permission subscription and the dialog are each kept in a
 * field, so a repeat call closes the previous one first.
 */
package com.zallevan.zccity.ui.user

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import com.telbelix.base.util.AppUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable

/**
 * 闪屏Fragment
 */

class SplashFragment : BaseMVPFragment<SplashContract.IPresenter>(),SplashContract.IView {

    private var mDisposable: Disposable? = null
    private var mDialog: AlertDialog? = null

    override fun getLayoutRes() = R.layout.frag_splash
    override fun initView() {
        container.setTitleOverlapContent(true,true)
    }

    override fun getPresenter() = SplashPresenter(this)
    override fun isShowTitle() = false
    override fun isShowWaiting() = false

    override fun gotoLogin() {
        startWithPop(LoginFragment.newInstance())
    }

    override fun gotoHome() {
        startWithPop(MainFragment.newInstance())
    }

    override fun requestPermissions() {
        Log.d("SplashFragment","requestPermissions")
        if(mDisposable != null)
            mDisposable!!.dispose()
        // requestEachCombined emits one Permission for all three; granted is true only when every
        // one of them was granted.
        mDisposable = RxPermissions(hostActivity)
            .requestEachCombined(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE)
            .subscribe { permission ->
                if (permission.granted) {
                    // 用户已经同意该权限
                    mPresenter.gotoWhere()
                } else {
                    showPermissionDialog()
                }
            }
    }

    private fun showPermissionDialog(){
        if(mDialog != null) mDialog!!.dismiss()
        mDialog = AlertDialog.Builder(context)
                .setTitle("请确认")
                .setMessage("请给予权限,确保app正常运行")
                .setPositiveButton("前往") { dialog, which ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:" + AppUtils.getPackageName())
                    startActivity(intent)//调到手机设置页面，给你开的权限
                    // Both buttons end with onBackPressed on the host, so the splash is left
                    // whether or not the user goes to settings.
                    hostActivity.onBackPressed()
                }
                .setNegativeButton("退出") { dialog, which -> hostActivity.onBackPressed() }
                .show()
    }

    companion object {
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }
}
