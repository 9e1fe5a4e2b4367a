package com.zallevan.zccity

import android.Manifest
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.ui.HostActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Starts the stand-in server once, points the app at it, and drives HostActivity from its start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: StubServer
        private var sNextMobile = 13900000000L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (!::server.isInitialized) server = StubServer.start(0)
            System.setProperty("zccity.api", server.baseUrl)
            System.setProperty("zccity.oss", server.ossEndpoint)
            System.setProperty("zccity.image", server.ossEndpoint + "/")
        }
    }

    lateinit var activity: HostActivity
    lateinit var controller: ActivityController<HostActivity>

    /** Starts the app as a user would: permissions granted by the host, then HostActivity. */
    fun launch(): HostActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
        controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        activity = controller.get()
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

    fun toastIs(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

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


    /** Calls the stand-in server directly, as the test's own setup, and returns its answer. */
    fun post(path: String, vararg form: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(server.baseUrl + path).post(body)
                .header("token", PrefUtils.getString("TOKEN")).build()
        OkHttpClient().newCall(request).execute().use {
            return JsonParser().parse(it.body()!!.string()).asJsonObject
        }
    }

    /** Stores the session of [mobile] as a login would, before the app starts. */
    fun loginAs(mobile: String = "13800000001", password: String = "123456") {
        val result = post("user/login", "mobile" to mobile, "password" to password)
        PrefUtils.updateSp("TOKEN", result["api_token"].asString)
        PrefUtils.updateSp("USER_ID", result["user_id"].asString)
        PrefUtils.updateSp("PHONE", mobile)
    }

    /** Signs up a new account with no balance and logs it in; returns its mobile. */
    fun loginAsNewUser(): String {
        val mobile = (sNextMobile++).toString()
        post("user/sendTextCode", "mobile" to mobile, "type" to "signup")
        post("user/signup", "mobile" to mobile, "password" to "123456", "text_code" to server.lastCode(mobile))
        loginAs(mobile)
        return mobile
    }
}
