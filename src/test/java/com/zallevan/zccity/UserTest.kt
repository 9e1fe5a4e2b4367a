/*
 * Drives the app's login, registration, password and tab screens as a user would, through views
 * found by id on the shown fragment, and checks the outcome in toasts, PrefUtils values and
 * replies posted to the server's user endpoints. Each test sets up any stored login or system
 * property first, calls launch, then waits for the expected fragment before touching its views.
 * New accounts take their mobile from mNextMobile, seeded from System.nanoTime and bumped after
 * each use. tearDown clears the WeChat properties and resets AuthFailedReceiver so the next test
 * starts without them.
 */
package com.zallevan.zccity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.receiver.AuthFailedReceiver
import com.zallevan.zccity.ui.HostActivity
import com.zallevan.zccity.ui.home.HomeFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.personal.PersonalFragment
import com.zallevan.zccity.ui.personal.setting.SettingFragment
import com.zallevan.zccity.ui.server.ServerFragment
import com.zallevan.zccity.ui.train.TrainMainFragment
import com.zallevan.zccity.ui.user.LoginFragment
import com.zallevan.zccity.ui.user.RegisterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

class UserTest : AppTest() {
    /**
     * Always an 11-digit number starting 137: nanoTime % 1000000 is 0 to 999999, times 100 gives
     * at most 99999900, so seeds run from 13700000000 to 13799999900 and leave 99 numbers for ++
     * within one test; a nanoTime ending in 123456 gives 13712345600.
     */
    private var mNextMobile = 13700000000L + System.nanoTime() % 1000000 * 100

    /**
     * Defaults to the fragment top() returns; the !! fail the test at once when there is no such
     * fragment or it has no view yet.
     */
    private fun v(id: Int, f: Fragment? = top()): View = f!!.view!!.findViewById(id)
    private fun type(id: Int, text: String) = (v(id) as EditText).setText(text)
    /** Clicks as a user can: only an enabled view. */
    private fun click(id: Int, f: Fragment? = top()) = v(id, f).let { assertTrue(it.isEnabled && it.performClick()) }

    /** Asks RegisterFragment for a text code and sees the countdown on the button. */
    private fun requestCode() {
        // The button's text ending in 秒后重新获取 shows that the countdown started, and the button
        // stays disabled until it ends, so a second requestCode before then fails the isEnabled
        // check in click.
        click(R.id.tv_code)
        waitUntil { (v(R.id.tv_code) as TextView).text.endsWith("秒后重新获取") }
        assertFalse(v(R.id.tv_code).isEnabled)
    }

    /** Fills the code form of RegisterFragment for [mobile]: code requested and typed. */
    private fun fillCodeForm(mobile: String, password: String) {
        type(R.id.et_phone, mobile)
        requestCode()
        type(R.id.et_password, password)
        // Runs after requestCode so that lastCode gives the code produced by this request for the
        // mobile.
        type(R.id.et_verify, server.lastCode(mobile))
    }

    @After
    fun tearDown() {
        // System properties are shared by the whole JVM, so values set by the WeChat tests would
        // otherwise reach later tests.
        System.clearProperty("zccity.wechat.openid")
        System.clearProperty("zccity.wechat.name")
        // The receiver acts once until the next login through the app; the next test starts anew.
        AuthFailedReceiver.loginSuccess()
    }

    @Test
    fun loginWithMobileAndPassword() {
        launch()
        waitFor<LoginFragment>()
        // 1380000000 has ten digits, one short of a mobile, so login is refused with 请输入正确的手机号.
        type(R.id.et_phone, "1380000000")
        type(R.id.et_password, "123456")
        click(R.id.btn_login)
        toastIs("请输入正确的手机号")
        // 13800000001 is an account whose password is 123456, as the last login shows, so 654321
        // is refused with 密码错误.
        type(R.id.et_phone, "13800000001")
        type(R.id.et_password, "654321")
        click(R.id.btn_login)
        toastIs("密码错误")
        type(R.id.et_password, "123456")
        click(R.id.btn_login)
        waitFor<MainFragment>()
        // A successful login stores the mobile under PHONE.
        assertEquals("13800000001", PrefUtils.getString("PHONE"))
    }

    @Test
    fun registerWithTextCode() {
        launch()
        waitFor<LoginFragment>()
        click(R.id.tv_register)
        waitFor<RegisterFragment>()
        // Takes a fresh number so it is not yet registered.
        val mobile = (mNextMobile++).toString()
        type(R.id.et_username, "小张")
        type(R.id.et_password_repeat, "abc124")
        fillCodeForm(mobile, "abc123")
        // abc124 does not match abc123, so registration is refused and no account is made: the
        // server's login still answers 该手机号未注册.
        click(R.id.btn_register)
        toastIs("两次输入的密码不一致")
        assertEquals("该手机号未注册", post("user/login", "mobile" to mobile, "password" to "abc123")["message"].asString)
        type(R.id.et_password_repeat, "abc123")
        click(R.id.btn_register)
        waitFor<MainFragment>()
        // The new account carries both the mobile and the nickname typed in the form.
        assertEquals(mobile, post("user/getUserBasicInfo")["mobile"].asString)
        assertEquals("小张", post("user/getUserBasicInfo")["nickname"].asString)
    }

    @Test
    fun switchTabs() {
        loginAs()
        launch()
        val main = waitFor<MainFragment>()
        // Names the single tab fragment that exists and is not hidden; single throws when none or
        // more than one qualifies, so each check also proves the other tabs are hidden.
        fun shown() = listOf(HomeFragment::class.java, ServerFragment::class.java, TrainMainFragment::class.java,
                PersonalFragment::class.java).single { main.findChildFragment(it)?.let { f -> !(f as Fragment).isHidden } == true }
        click(R.id.menu_personal, main)
        waitUntil { shown() == PersonalFragment::class.java }
        // The personal tab loads the user's info with the stored token.
        waitUntil { shows("张三") }
        click(R.id.menu_training, main)
        waitUntil { shown() == TrainMainFragment::class.java }
        click(R.id.menu_home, main)
        waitUntil { shown() == HomeFragment::class.java }
        // The home grid's last entry, "其他", asks for the service tab through ChangeTabEvent.
        val home = main.findChildFragment(HomeFragment::class.java) as Fragment
        val grid = home.view!!.findViewById<RecyclerView>(R.id.rv_server)
        // The grid fills after loading; findViewHolderForAdapterPosition needs the item there, so
        // the test waits for the data first.
        waitUntil { grid.adapter!!.itemCount > 0 }
        grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick()
        waitUntil { shown() == ServerFragment::class.java }
        // The bottom bar's selection must follow a tab change made from code, not only the shown
        // fragment.
        assertEquals(R.id.menu_service, (v(R.id.navigation_tab, main) as BottomNavigationView).selectedItemId)
    }

    @Test
    fun recreatedMainKeepsItsTab() {
        loginAs()
        launch()
        click(R.id.menu_personal, waitFor<MainFragment>())
        waitUntil { shows("张三") }
        // recreate rebuilds the activity as on a configuration change; activity is reassigned
        // because the old instance is destroyed.
        activity = controller.recreate().get()
        val main = waitFor<MainFragment>()
        // The restored personal tab loads at the activity's first resume.
        waitUntil { shows("张三") }
        click(R.id.menu_home, main)
        // After recreation, switching to home must still hide the restored personal fragment and
        // show home.
        waitUntil { (main.findChildFragment(PersonalFragment::class.java) as Fragment).isHidden }
        assertFalse((main.findChildFragment(HomeFragment::class.java) as Fragment).isHidden)
    }

    @Test
    fun resetForgottenPassword() {
        val mobile = loginAsNewUser()
        // Drops the stored login so launch lands on LoginFragment.
        PrefUtils.clear()
        launch()
        waitFor<LoginFragment>()
        click(R.id.tv_reset)
        waitFor<RegisterFragment>()
        assertTrue(shows("忘记密码"))
        fillCodeForm(mobile, "newpw1")
        // A wrong code fails the reset, and the login chained after it is skipped.
        type(R.id.et_verify, "x")
        click(R.id.btn_register)
        toastIs("验证码错误")
        assertTrue(top() is RegisterFragment)
        assertEquals("", PrefUtils.getString("TOKEN"))
        // The code requested in fillCodeForm is still the last one, so typing it again lets the
        // reset and the login after it succeed.
        type(R.id.et_verify, server.lastCode(mobile))
        click(R.id.btn_register)
        waitFor<MainFragment>()
        // The server now accepts the new password.
        assertTrue(post("user/login", "mobile" to mobile, "password" to "newpw1").has("api_token"))
    }

    @Test
    fun wechatLoginOfBoundUser() {
        // This openid is already bound to 13800000002, so WeChat login goes straight to
        // MainFragment and stores that mobile.
        System.setProperty("zccity.wechat.openid", "wx_demo_lisi")
        launch()
        waitFor<LoginFragment>()
        click(R.id.tv_login_wechat)
        waitFor<MainFragment>()
        assertEquals("13800000002", PrefUtils.getString("PHONE"))
    }

    @Test
    fun wechatUnknownBindsMobile() {
        // An openid built from the clock is unbound, so the app asks to bind a mobile; the name
        // property becomes the new account's nickname, as the last checks show.
        val openId = "wx_" + System.nanoTime()
        System.setProperty("zccity.wechat.openid", openId)
        System.setProperty("zccity.wechat.name", "小王")
        launch()
        waitFor<LoginFragment>()
        click(R.id.tv_login_wechat)
        waitFor<RegisterFragment>()
        assertTrue(shows("绑定手机号"))
        // While binding, the username field is hidden, since the nickname comes from WeChat.
        assertFalse(v(R.id.et_username).isShown)
        fillCodeForm((mNextMobile++).toString(), "abc123")
        click(R.id.btn_register)
        waitFor<MainFragment>()
        assertEquals("小王", post("user/getUserBasicInfo")["nickname"].asString)
        // The openid is now bound: platformLogin with it returns a token.
        assertTrue(post("user/platformLogin", "openid" to openId, "platform" to "weixin").has("api_token"))
    }

    @Test
    fun changePasswordThenLogout() {
        val mobile = loginAsNewUser()
        launch()
        val main = waitFor<MainFragment>()
        click(R.id.menu_personal, main)
        val personal = main.findChildFragment(PersonalFragment::class.java) as Fragment
        // The tab must be shown before its views can be clicked.
        waitUntil { !personal.isHidden }
        click(R.id.iv_back, personal)
        waitFor<SettingFragment>()
        click(R.id.tv_update_password)
        waitFor<RegisterFragment>()
        assertTrue(shows("修改密码"))
        // No phone is typed: the code is requested for the logged-in account, whose mobile
        // lastCode is then asked for.
        requestCode()
        type(R.id.et_password, "newpw2")
        type(R.id.et_verify, server.lastCode(mobile))
        click(R.id.btn_register)
        toastIs("修改成功")
        waitFor<SettingFragment>()
        assertTrue(post("user/login", "mobile" to mobile, "password" to "newpw2").has("api_token"))
        click(R.id.tv_logout)
        // Logout asks for confirmation in a dialog; getLatestDialog gives the one just shown.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        waitFor<LoginFragment>()
        assertEquals("", PrefUtils.getString("TOKEN"))
    }

    @Test
    fun loginElsewhereEndsSession() {
        // An auth failure while no host activity is alive leaves the next one to act.
        HostActivity.sWeakInstance = WeakReference<HostActivity>(null)
        AuthFailedReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent(AuthFailedReceiver.ACTION))
        loginAs("13800000002")
        launch()
        val main = waitFor<MainFragment>()
        // The same account logs in again on another device.
        assertTrue(post("user/login", "mobile" to "13800000002", "password" to "123456").has("api_token"))
        // Opening the personal tab makes a request with the old token, which the new login
        // replaced, so the session ends: back to login with a toast and the token cleared.
        click(R.id.menu_personal, main)
        waitFor<LoginFragment>()
        toastIs("账号已在其他地方登陆")
        assertEquals("", PrefUtils.getString("TOKEN"))
    }

    @Test
    fun noConnectionShowsErrorState() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the app sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null)
        loginAs()
        launch()
        waitFor<MainFragment>()
        // The home screen's loads end in onNoConnection: its container shows the error state, no toast.
        waitUntil { shows("请求出错") }
        // No toast was shown during the whole test; the error shows only inside the container.
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
