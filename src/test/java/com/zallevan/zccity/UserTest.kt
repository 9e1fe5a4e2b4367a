package com.zallevan.zccity

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.ui.home.HomeFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.personal.PersonalFragment
import com.zallevan.zccity.ui.server.ServerFragment
import com.zallevan.zccity.ui.train.TrainMainFragment
import com.zallevan.zccity.ui.user.LoginFragment
import com.zallevan.zccity.ui.user.RegisterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class UserTest : AppTest() {
    private var sMobile = 13700000000L + System.nanoTime() % 1000000 * 100

    private fun v(id: Int, f: Fragment? = top()): View = f!!.view!!.findViewById(id)
    private fun type(id: Int, text: String) = (v(id) as EditText).setText(text)
    private fun click(id: Int, f: Fragment? = top()) = assertTrue(v(id, f).performClick())
    private fun toastIs(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Fills the code form of RegisterFragment for a new mobile: code requested and typed. */
    private fun fillCodeForm(mobile: String, password: String) {
        type(R.id.et_phone, mobile)
        click(R.id.tv_code)
        waitUntil { (v(R.id.tv_code) as TextView).text.endsWith("秒后重新获取") }
        assertFalse(v(R.id.tv_code).isEnabled)
        type(R.id.et_password, password)
        type(R.id.et_verify, server.lastCode(mobile))
    }

    @Test
    fun loginWithMobileAndPassword() {
        launch()
        waitFor<LoginFragment>()
        type(R.id.et_phone, "1380000000")
        type(R.id.et_password, "123456")
        click(R.id.btn_login)
        toastIs("请输入正确的手机号")
        type(R.id.et_phone, "13800000001")
        type(R.id.et_password, "654321")
        click(R.id.btn_login)
        toastIs("密码错误")
        type(R.id.et_password, "123456")
        click(R.id.btn_login)
        waitFor<MainFragment>()
        assertEquals("13800000001", PrefUtils.getString("PHONE"))
    }

    @Test
    fun registerWithTextCode() {
        launch()
        waitFor<LoginFragment>()
        click(R.id.tv_register)
        waitFor<RegisterFragment>()
        val mobile = (sMobile++).toString()
        type(R.id.et_username, "小张")
        type(R.id.et_password_repeat, "abc123")
        fillCodeForm(mobile, "abc123")
        click(R.id.btn_register)
        waitFor<MainFragment>()
        assertEquals(mobile, post("user/getUserBasicInfo")["mobile"].asString)
        assertEquals("小张", post("user/getUserBasicInfo")["nickname"].asString)
    }

    @Test
    fun switchTabs() {
        loginAs()
        launch()
        val main = waitFor<MainFragment>()
        fun shown() = listOf(HomeFragment::class.java, ServerFragment::class.java, TrainMainFragment::class.java,
                PersonalFragment::class.java).single { main.findChildFragment(it)?.let { f -> !(f as Fragment).isHidden } == true }
        val nav = v(R.id.navigation_tab, main)
        click(R.id.menu_personal, main)
        waitUntil { shown() == PersonalFragment::class.java }
        // The personal tab loads the user's info with the stored token.
        waitUntil { shows("张三") }
        nav.findViewById<View>(R.id.menu_training).performClick()
        waitUntil { shown() == TrainMainFragment::class.java }
        nav.findViewById<View>(R.id.menu_home).performClick()
        waitUntil { shown() == HomeFragment::class.java }
        // The home grid's last entry, "其他", asks for the service tab through ChangeTabEvent.
        val home = main.findChildFragment(HomeFragment::class.java) as Fragment
        val grid = home.view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.rv_server)
        waitUntil { grid.adapter!!.itemCount > 0 }
        grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick()
        waitUntil { shown() == ServerFragment::class.java }
        assertEquals(R.id.menu_service, (nav as android.support.design.widget.BottomNavigationView).selectedItemId)
    }
}
