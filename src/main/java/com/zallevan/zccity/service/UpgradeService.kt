/*
 * Runs an app-update check each time the service is started with an intent while no check is in
 * flight. It asks RepositoryManager for update info through a BaseDataLoadAdapter callback:
 * onStart marks a query as running, onComplete clears that mark and stops the service, and
 * onLoadSucceed either opens UpgradeActivity with the download URL or shows a toast if the caller
 * asked for one. The service is its own LifecycleOwner, moving its registry to CREATED in onCreate
 * and DESTROYED in onDestroy.
 */
package com.zallevan.zccity.service

import android.app.Service
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.content.Intent
import android.os.IBinder

import com.telbelix.base.util.ToastUtils
import com.zallevan.zccity.entity.system.UpdateInfo
import com.zallevan.zccity.repository.BaseDataLoadAdapter
import com.zallevan.zccity.repository.RepositoryManager
import com.zallevan.zccity.ui.user.UpgradeActivity

class UpgradeService : Service(), LifecycleOwner {

    companion object {
        const val EXTRA_SHOW_TOAST = "EXTRA_SHOW_TOAST"
    }

    /**
     * Set in onCreate, which the framework runs before any onStartCommand, so the callback can use
     * it safely.
     */
    private lateinit var mRepositoryManager: RepositoryManager

    override fun getLifecycle(): Lifecycle = mLifecycleRegistry
    private val mLifecycleRegistry = LifecycleRegistry(this)

    /**
     * Blocks overlapping checks: set by the adapter's onStart and cleared in onComplete, so starts
     * arriving in between are ignored.
     */
    private var mIsQuerying = false
    /**
     * Taken from the latest accepted intent; a missing extra counts as false, so background checks
     * stay silent.
     */
    private var mShowToast = false

    override fun onCreate() {
        mRepositoryManager = RepositoryManager.get(this)
        mLifecycleRegistry.markState(Lifecycle.State.CREATED)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a running query skips the request, and the method returns the default
        // start mode without stopping.
        if (intent != null && !mIsQuerying) {
            mShowToast = intent.getBooleanExtra(EXTRA_SHOW_TOAST, false)

            mRepositoryManager.getUpdateInfo(object : BaseDataLoadAdapter<UpdateInfo>() {

                override fun onStart() {
                    super.onStart()
                    mIsQuerying = true
                }

                override fun onComplete() {
                    super.onComplete()
                    mIsQuerying = false
                    // Stops the service once the query has finished, so it does not linger after
                    // the check.
                    stopSelf()
                }

                override fun onLoadSucceed(data: UpdateInfo?) {
                    // A null result does nothing; not even the toast is shown.
                    data?.let {
                        val autoUpdate = it.needUpdate == 1
                        val url = it.url
                        // The upgrade screen opens only when needUpdate is 1 and a URL was
                        // returned. Otherwise the toast shows only if the caller asked for it.
                        if (autoUpdate && url.isNotEmpty()) {
                            val upgrade = Intent(this@UpgradeService, UpgradeActivity::class.java)
                            upgrade.putExtra(UpgradeActivity.EXTRA_DOWNLOAD_URL, url)
                            // Needed because the activity is started from a Service context, which
                            // has no task of its own.
                            upgrade.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(upgrade)
                        } else if (mShowToast) {
                            ToastUtils.showShortSafe("当前是最新版本")
                        }
                    }
                }
            })
        }
        return super.onStartCommand(intent, flags, startId)
    }


    override fun onDestroy() {
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
