/*
 * Hosts the app's fragments in one activity. On create it stores a weak static reference to itself
 * and sets a translucent, light-mode status bar. initView loads SplashFragment only when no
 * MainFragment exists yet. It also registers recursive fragment lifecycle callbacks that log each
 * resumed fragment's class name and hide the soft keyboard whenever any fragment pauses.
 */
package com.zallevan.zccity.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.Log

import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.telbelix.base.util.KeyboardUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPActivity
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.user.SplashFragment
import com.zallevan.zccity.utils.StatusBarUtils

import java.lang.ref.WeakReference

import kotlin.properties.Delegates

class HostActivity : BaseMVPActivity<EmptyPresenter>(), EmptyContract.IView {

    companion object {
        val TAG: String = HostActivity::class.java.simpleName

        /**
         * Reading this before any HostActivity has run onCreate throws IllegalStateException.
         * After that it points to the newest instance, which can still be collected.
         */
        var sWeakInstance:WeakReference<HostActivity> by Delegates.notNull()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sWeakInstance = WeakReference(this)

        StatusBarUtils.setTranslucentStatus(this, true)
        StatusBarUtils.setStatusBarLightMode(this)
    }

    override fun initView() {
        // If a MainFragment is already in the stack, for example after the activity is recreated,
        // that stack is kept and no splash is added.
        if (findFragment(MainFragment::class.java) == null)
            loadRootFragment(R.id.fl_container, SplashFragment.newInstance())

        supportFragmentManager
                .registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {

                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                        super.onFragmentResumed(fm, f)
                        Log.d(TAG, f.javaClass.simpleName)
                    }

                    override fun onFragmentPaused(fm: FragmentManager?, f: Fragment?) {
                        super.onFragmentPaused(fm, f)
                        KeyboardUtils.hideSoftInput(this@HostActivity)
                    }
                }, true)
    }

    override fun getPresenter(): EmptyPresenter {
        return EmptyPresenter(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_host
    }
}
