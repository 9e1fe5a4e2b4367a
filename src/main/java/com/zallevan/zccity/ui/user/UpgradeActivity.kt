/*
 * Hosts the upgrade prompt: it reads the download URL from the launching intent, builds an
 * UpgradePresenter with it, and shows a confirm dialog worded for Wi-Fi or for another network
 * when the presenter asks. Confirming starts the download through the presenter; declining
 * finishes the activity.
 */
package com.zallevan.zccity.ui.user

import android.content.Intent
import com.telbelix.base.widget.dialog.OnDialogClickListener
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPActivity

/**
 * Activity
 */
class UpgradeActivity : BaseMVPActivity<UpgradeContract.IPresenter>(), UpgradeContract.IView {

    private lateinit var mDownloadUrl: String

    override fun getLayoutRes() = R.layout.activity_upgrade
    override fun initView() {}

    override fun initPreData(intent: Intent?) {
        super.initPreData(intent)
        // A missing extra becomes an empty URL rather than null.
        mDownloadUrl = intent?.getStringExtra(EXTRA_DOWNLOAD_URL) ?: ""
    }

    /**
     * Reads mDownloadUrl, so initPreData must have run first; the lateinit field throws if read
     * before it is set.
     */
    override fun getPresenter(): UpgradeContract.IPresenter = UpgradePresenter(this,mDownloadUrl)

    override fun whenNeedUpgrade() {
        showDialog("当前有新版本\n是否下载更新?" ,object : OnDialogClickListener {
            override fun onClicked(confirmed: Boolean) {
                if(confirmed) {
                    mPresenter.upgrade()
                }else{
                    finish()
                }
            }
        })
    }

    override fun whenNoWifi() {
        showDialog("当前不在Wifi环境下\n是否下载更新?" ,object : OnDialogClickListener {
            override fun onClicked(confirmed: Boolean) {
                if(confirmed) {
                    mPresenter.upgrade()
                }else{
                    finish()
                }
            }
        })
    }

    companion object {
        const val EXTRA_DOWNLOAD_URL = "EXTRA_DOWNLOAD_URL"
    }
}
