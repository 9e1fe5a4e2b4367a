package com.zallevan.zccity

import android.Manifest
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zallevan.zccity.ui.HostActivity
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Starts the stand-in server once, points the app at it, and drives HostActivity from its start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (!::server.isInitialized) server = StubServer.start(0)
            System.setProperty("zccity.api", server.baseUrl)
            System.setProperty("zccity.oss", server.ossEndpoint)
        }
    }

    lateinit var activity: HostActivity

    /** Starts the app as a user would: permissions granted by the host, then HostActivity. */
    fun launch(): HostActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        return activity
    }

    /** Idles the main looper until [cond] holds, within [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("timed out; top: ${top()?.javaClass?.simpleName} shows ${texts()}")
            Thread.sleep(20)
        }
    }

    fun top(): Fragment? = me.yokeyword.fragmentation.SupportHelper.getTopFragment(activity.supportFragmentManager) as Fragment?

    inline fun <reified T : Fragment> waitFor(timeoutMs: Long = 10000): T {
        waitUntil(timeoutMs) { top() is T }
        return top() as T
    }

    /** The texts shown on the current screen. */
    fun texts(root: View? = activity.window.decorView): List<String> {
        val out = arrayListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        root?.let { walk(it) }
        return out
    }

    fun shows(text: String) = texts().any { it.contains(text) }

}
