/*
 * Default OnDataLoadListener callbacks that concrete listeners extend, overriding only what they
 * need: a failure shows the error message as a toast, an authentication failure sends an explicit
 * broadcast to AuthFailedReceiver, and the remaining callbacks do nothing.
 */
package com.zallevan.zccity.repository

import android.content.ComponentName
import android.content.Intent

import com.telbelix.base.network.OnDataLoadListener
import com.telbelix.base.util.BaseUtils
import com.telbelix.base.util.ToastUtils
import com.zallevan.zccity.receiver.AuthFailedReceiver
import com.zallevan.zccity.ui.HostActivity

abstract class BaseDataLoadAdapter<T> : OnDataLoadListener<T> {

    companion object {
        private var TAG: String = BaseDataLoadAdapter::class.java.simpleName
    }

    override fun onFailed(errCode: String, errMsg: String) {
        ToastUtils.showShortSafe(errMsg)
    }

    override fun onStart() {}

    override fun onResponse() {}

    override fun onComplete() {}

    override fun onAuthFailed() {
        // With no live HostActivity, nothing is sent.
        HostActivity.sWeakInstance.get()?.let { activity ->
            val intent = Intent()
            intent.action = AuthFailedReceiver.ACTION
            // The explicit component names AuthFailedReceiver inside this app's own package as the
            // only target.
            intent.component = ComponentName(BaseUtils.getApplicationContext().packageName, AuthFailedReceiver::class.java.name)
            activity.sendBroadcast(intent)
        }
    }

    override fun onNoConnection() {}

}
