/*
 * Runs an app upgrade download: start first has the view show a network-specific prompt, then
 * prepares a Downloader bound to the view that writes to an apk file in the external cache. The
 * download begins only when the view calls upgrade, by which time start has set mDownloader.
 * Success installs the file and finishes the view's screen; failure only finishes it.
 */
package com.zallevan.zccity.ui.user

import com.telbelix.base.util.AppUtils
import com.telbelix.base.util.BaseUtils
import com.telbelix.base.util.NetworkUtils
import com.telbelix.base.util.TextConvertUtils
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.utils.Downloader
import java.io.File

/**
 * Presenter
 */
class UpgradePresenter(view: UpgradeContract.IView,private val downloadUrl: String) : BaseMVPPresenter<UpgradeContract.IView>(view), UpgradeContract.IPresenter {

    private lateinit var mDownloader: Downloader

    override fun start() {
        checkNetworkState()
        initDownloader()
    }

    private fun initDownloader() {
        mDownloader = Downloader(downloadUrl)
        mDownloader.bindView(mView)
        val context = BaseUtils.getApplicationContext()
        val cache = context.externalCacheDir
        val apkDir = File(cache, "apk")
        apkDir.mkdirs()
        // Naming the file by the URL's MD5 gives the same URL the same path each time.
        val apkName = TextConvertUtils.toMD5(downloadUrl) + ".apk"
        val apkFile = File(apkDir, apkName)
        val apkPath = apkFile.absolutePath
        mDownloader.setFilePath(apkPath)
        mDownloader.setOnDownloadListener(object : Downloader.OnDownloadListener {
            override fun onStart() {

            }

            override fun onSuccess(filename: String?) {
                AppUtils.installApp(filename)
                mView.getThis().finish()
            }

            override fun onFailure() {
                mView.getThis().finish()
            }
        })
    }

    override fun checkNetworkState() {
        // Anything but Wi-Fi, including no connection, takes the non-Wi-Fi prompt.
        if(NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI){
            mView.whenNeedUpgrade()
        }else{
            mView.whenNoWifi()
        }
    }

    override fun upgrade() {
        // Disposed when the view detaches, so a download left behind stops with its screen.
        mDownloader.download()?.let { addDisposable(it) }
    }
}
