package com.zallevan.zccity.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.telbelix.base.util.PrefUtils
import com.telbelix.base.util.ToastUtils
import com.zallevan.zccity.ui.HostActivity
import com.zallevan.zccity.ui.user.LoginFragment
import com.zallevan.zccity.utils.FragmentationHelper

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts on the logout broadcast once; later broadcasts are ignored until loginSuccess clears the
 * flag.
 */
class AuthFailedReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION = "com.zallevan.zccity.logout"

        private val sHasLogout = AtomicBoolean(false)

        fun loginSuccess() {
            sHasLogout.set(false)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (sHasLogout.get()) {
            return
        }

        // The flag is set before the UI work so a burst of auth failures gives one toast and one
        // jump to login. With no HostActivity alive it stays clear, so a later failure still acts.
        HostActivity.sWeakInstance.get()?.let { activity ->
            sHasLogout.set(true)
            if (activity.findFragment(LoginFragment::class.java) == null) {
                ToastUtils.showShortSafe("账号已在其他地方登陆")

                PrefUtils.clear()

                FragmentationHelper.startWithPopAll(activity.supportFragmentManager, LoginFragment.newInstance())
            }
        }
    }

}
