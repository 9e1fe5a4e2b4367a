/*
 * End-to-end tests of the paying flows against StubServer: buying a service, applying for free and
 * paid trainings, the wallet and its menu, setting a pay password, recharging, and order lists by
 * status. Each test begins with start, which stores a session through the server and launches
 * HostActivity. The test then drives the screens by clicking views found by id, and waits on the
 * main looper until the expected fragment, toast, popup, dialog or text appears. Outcomes are
 * checked both on screen and by posting straight to the server with the stored token.
 */
package com.zallevan.zccity

import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.personal.PersonalFragment
import com.zallevan.zccity.ui.personal.server.ServerOrderMainFragment
import com.zallevan.zccity.ui.personal.server.detail.ServerOrderDetailFragment
import com.zallevan.zccity.ui.personal.server.list.ServerOrderListFragment
import com.zallevan.zccity.ui.personal.train.*
import com.zallevan.zccity.ui.personal.wallet.*
import com.zallevan.zccity.ui.server.ServerFragment
import com.zallevan.zccity.ui.server.server.*
import com.zallevan.zccity.ui.train.train.*
import com.zallevan.zccity.utils.NumberFormatter
import com.zallevan.zccity.widget.window.WalletWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWindowManagerImpl

class MoneyTest : AppTest() {

    /** The shown fragment of class [cls] at any depth, or null. */
    fun <T> find(cls: Class<T>, fm: FragmentManager = activity.supportFragmentManager): T? {
        // Newer fragments are searched first. A fragment must be both visible and carry
        // userVisibleHint, so hidden fragments and pager pages that are not current are skipped.
        for (f in fm.fragments.reversed().filter { it.isVisible && it.userVisibleHint }) {
            if (cls.isInstance(f)) return cls.cast(f)
            // The search is depth-first. A match among a fragment's children wins over any older
            // sibling.
            find(cls, f.childFragmentManager)?.let { return it }
        }
        return null
    }

    /**
     * Fails through waitUntil's timeout, after 10000 ms by default, when no shown fragment of that
     * class turns up.
     */
    inline fun <reified T : Fragment> screen(): T {
        waitUntil { find(T::class.java) != null }
        return find(T::class.java)!!
    }

    /**
     * These helpers require the fragment to have a view, and throw otherwise.
     */
    fun Fragment.v(id: Int): View = view!!.findViewById(id)
    fun Fragment.click(id: Int) = v(id).performClick()
    fun Fragment.type(id: Int, text: String) = (v(id) as EditText).setText(text)
    fun Fragment.list(id: Int = R.id.rv_items) = v(id) as RecyclerView
    /**
     * Takes the TabLayout's first child as the strip of tab views, so child i is tab i. Clicking
     * it selects the tab, or reselects it if it is already current.
     */
    fun Fragment.tab(i: Int) = ((v(R.id.tab_layout) as TabLayout).getChildAt(0) as ViewGroup).getChildAt(i).performClick()
    /**
     * Looked up in the whole activity, so it reaches menu items outside any fragment.
     */
    fun menu(id: Int) = activity.findViewById<View>(id).performClick()

    /** The view [id] in the latest popup window holding one; waits only while there is none. */
    fun popup(id: Int): View {
        // Searches the windows attached through the window manager, and lastOrNull picks the most
        // recently added one that holds the id.
        fun last() = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.lastOrNull { it.findViewById<View>(id) != null }
        // If an earlier window with the id is still attached, it is returned at once without
        // waiting.
        if (last() == null) waitUntil { last() != null }
        return last()!!.findViewById(id)
    }

    /** Item [i] of [rv], laid out here where the host has not. */
    fun at(rv: RecyclerView, i: Int): View? {
        // A size of 0 means the view has never been laid out. 1080 is used instead, so an
        // unmeasured list is measured as 1080 by 1080.
        fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(if (size > 0) size else 1080, View.MeasureSpec.EXACTLY)
        // Scrolling first makes the following measure and layout bind row i. The lookup can still
        // give null, and callers retry inside waitUntil.
        rv.scrollToPosition(i)
        rv.measure(exactly(rv.width), exactly(rv.height))
        rv.layout(rv.left, rv.top, rv.left + rv.measuredWidth, rv.top + rv.measuredHeight)
        return rv.findViewHolderForAdapterPosition(i)?.itemView
    }

    /** The row of [rv] that shows [text]. */
    fun item(rv: RecyclerView, text: String): View {
        var found: View? = null
        waitUntil {
            // Checks adapter positions in order, laying out each one, and keeps the first row
            // whose visible texts contain the text. With no adapter yet, the count is 0 and the
            // wait goes on.
            found = (0 until (rv.adapter?.itemCount ?: 0)).asSequence().mapNotNull { at(rv, it) }
                    .firstOrNull { v -> texts(v).any { it.contains(text) } }
            found != null
        }
        return found!!
    }

    fun row(rv: RecyclerView, text: String) = item(rv, text).performClick()

    /** Types [digits] on the password keyboard beside [input]: keys 1-9 sit at 1-9, 0 at 11. */
    fun keys(input: View, digits: String) {
        input.performClick()
        val keyboard = input.rootView.findViewById<RecyclerView>(R.id.passwordKeyboard)
        for (c in digits) {
            // Digits 1 to 9 map to the position of the same number. For example '7' is position 7,
            // while '0' is position 11.
            val pos = if (c == '0') 11 else c - '0'
            // The looper runs between taps, so each key press is handled before the next one.
            waitUntil { at(keyboard, pos) != null }
            at(keyboard, pos)!!.performClick()
        }
    }

    /** Runs main-looper tasks one at a time until [cond] holds, so nothing after that point runs. */
    fun stepUntil(cond: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10000
        // waitUntil idles the whole looper, but this runs one task and then checks again. The test
        // can therefore see the state right after the step that met cond, before later queued
        // tasks run. While the looper is idle it sleeps 5 ms, so background work can post its
        // results.
        while (!cond()) {
            assertTrue("timed out; shows ${texts()}", System.currentTimeMillis() < end)
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
    }

    /**
     * The session is stored before launch, so the app starts logged in. A new user has no balance,
     * while the default account is 13800000001.
     */
    fun start(newUser: Boolean = false) {
        if (newUser) loginAsNewUser() else loginAs()
        launch()
        screen<MainFragment>()
    }

    fun openService(): ServerBuyFragment {
        menu(R.id.menu_service)
        row(screen<ServerFragment>().list(), "法律服务")
        row(screen<ServerListFragment>().list(), "法律咨询（1小时）")
        val detail = screen<ServerDetailFragment>()
        // The apply button only appears once the detail has loaded, so clicking earlier would do
        // nothing.
        waitUntil { detail.v(R.id.btn_apply).visibility == View.VISIBLE }
        detail.click(R.id.btn_apply)
        return screen()
    }

    /**
     * Returns the detail rather than the apply screen. The apply screen that opens differs between
     * free and paid trainings, so callers wait for the one they expect.
     */
    fun openTrain(title: String): TrainDetailFragment {
        menu(R.id.menu_training)
        row(screen<TrainListFragment>().list(), title)
        val detail = screen<TrainDetailFragment>()
        waitUntil { detail.v(R.id.btn_apply).visibility == View.VISIBLE }
        detail.click(R.id.btn_apply)
        return detail
    }

    fun openWallet(): WalletFragment {
        menu(R.id.menu_personal)
        screen<PersonalFragment>().click(R.id.tv_balance)
        val wallet = screen<WalletFragment>()
        // The right icon turning clickable is taken as the sign that the wallet is ready for its
        // menu.
        waitUntil { wallet.titleBar.rightIconView.isClickable }
        return wallet
    }

    @Test
    fun buyServiceFirstSetsPasswordThenAsksToRecharge() {
        start(newUser = true)
        val buy = openService()
        // The first click has empty fields, which gives the missing-name toast.
        buy.click(R.id.btn_apply)
        toastIs("姓名不能为空")
        buy.type(R.id.et_user_name, "王五")
        buy.type(R.id.et_user_phone, "13900001111")
        buy.click(R.id.btn_apply)
        // A new user has no pay password yet. Buying therefore leads to SetPasswordFragment, where
        // the password is typed twice.
        toastIs("请先设置支付密码!")
        val set = screen<SetPasswordFragment>()
        keys(set.v(R.id.passwordInputView), "123456")
        keys(set.v(R.id.passwordInputView), "123456")
        // Buying again only after the set-password screen has gone.
        waitUntil { find(SetPasswordFragment::class.java) == null }
        screen<ServerBuyFragment>().click(R.id.btn_apply)
        keys(popup(R.id.passwordInputView), "123456")
        // A new user has no balance, so the correct pay password ends in the recharge prompt.
        // Confirming that prompt opens RechargeFragment.
        waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.let { texts(it.window!!.decorView).contains("当前余额不足,是否前往充值?") } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        screen<RechargeFragment>()
    }

    @Test
    fun buyServiceWithWalletPassword() {
        start()
        val buy = openService()
        buy.type(R.id.et_user_name, "王五")
        buy.type(R.id.et_user_phone, "13900001111")
        buy.type(R.id.et_user_company, "五金厂")
        buy.click(R.id.btn_apply)
        // A wrong pay password gives a toast first, then the right one completes the purchase.
        keys(popup(R.id.passwordInputView), "111111")
        toastIs("支付密码错误")
        keys(popup(R.id.passwordInputView), "123456")
        screen<ServerBuySuccessFragment>().click(R.id.tv_goto_order)
        screen<ServerOrderMainFragment>()
        waitUntil { shows("法律咨询（1小时）") }
        // The first order with status 1 on the server must hold the name, company and title
        // entered above.
        val order = post("service/getUserServiceOrderList", "status" to "1")["serviceOrderList"].asJsonArray[0].asJsonObject
        assertEquals("王五|五金厂|法律咨询（1小时）", "${order["name"].asString}|${order["company"].asString}|${order["title"].asString}")
    }

    @Test
    fun applyFreeTrainingShowsInMyCourses() {
        start(newUser = true)
        openTrain("班组长管理能力提升")
        val apply = screen<TrainApplyFreeFragment>()
        apply.type(R.id.et_trainee_name, "赵六")
        apply.type(R.id.et_trainee_phone, "13900002222")
        apply.click(R.id.btn_apply)
        screen<TrainApplySuccessFragment>().click(R.id.tv_goto_order)
        screen<UserTrainFragment>()
        waitUntil { shows("班组长管理能力提升") }
    }

    @Test
    fun applyPaidTrainingWithWalletPassword() {
        start()
        // The balance is read before applying. The paid training must take exactly 30, compared
        // within 0.001 because the values are doubles.
        val before = post("user/getUserBasicInfo")["balance"].asDouble
        openTrain("电工职业技能培训（初级）")
        val apply = screen<TrainApplyChargedFragment>()
        apply.type(R.id.et_trainee_name, "赵六")
        apply.type(R.id.et_trainee_phone, "13900002222")
        apply.type(R.id.et_trainee_company, "电机厂")
        apply.type(R.id.et_trainee_position, "电工")
        apply.click(R.id.btn_apply)
        keys(popup(R.id.passwordInputView), "123456")
        screen<TrainApplySuccessFragment>()
        assertEquals(before - 30, post("user/getUserBasicInfo")["balance"].asDouble, 0.001)
        val order = post("train/getUserTrainOrderList", "status" to "0")["trainOrderList"].asJsonArray[0].asJsonObject
        assertEquals("电机厂|电工", "${order["company"].asString}|${order["position"].asString}")
    }

    @Test
    fun myCoursesByStatusOpensOrder() {
        // Logs in first so the direct post carries a token. It applies for training 3 on the
        // server before the app starts.
        loginAs()
        post("train/apply", "train_id" to "3", "name" to "张三", "mobile" to "13800000001")
        start()
        menu(R.id.menu_personal)
        screen<PersonalFragment>().click(R.id.tv_train_count)
        val courses = screen<UserTrainFragment>()
        // Tab 0 holds the first title and tab 2 the second. Switching back and forth checks that
        // both pages still have their rows.
        item(screen<TrainListFragment>().list(), "班组长管理能力提升")
        // A page two tabs away keeps its rows.
        courses.tab(2)
        item(screen<TrainListFragment>().list(), "特种设备安全操作")
        courses.tab(0)
        item(screen<TrainListFragment>().list(), "班组长管理能力提升")
        courses.tab(2)
        row(screen<TrainListFragment>().list(), "特种设备安全操作")
        screen<TrainOrderDetailFragment>()
        waitUntil { shows("T120240420100000") }
    }

    @Test
    fun walletShowsBalanceAndBillsByMonth() {
        start()
        val wallet = openWallet()
        // The server's balance is formatted with the pattern "#.##" before it is compared with the
        // shown text.
        val balance = NumberFormatter.get("#.##").format(post("user/getUserBasicInfo")["balance"].asDouble)
        waitUntil { (wallet.v(R.id.tv_balance) as TextView).text == balance }
        // A window built from the stored flag alone hides "设置支付密码" for a user who has one.
        assertTrue(PrefUtils.getBoolean("HAVE_PAY_PASSWORD"))
        assertEquals(View.GONE, WalletWindow(activity, wallet.view!!, wallet).contentView.findViewById<View>(R.id.tv_set_pay_password).visibility)
        wallet.titleBar.rightIconView.performClick()
        assertEquals(View.GONE, popup(R.id.tv_set_pay_password).visibility)
        popup(R.id.tv_bill).performClick()
        val rv = screen<BillListFragment>().list()
        waitUntil { shows("钱包充值") }
        // Each month's first bill gets a header band above it: June's service does, April's recharge
        // (after the later April training) does not.
        fun band(text: String) = rv.layoutManager!!.getTopDecorationHeight(item(rv, text))
        assertTrue(band("劳动合同审查") > 0)
        assertEquals(0, band("钱包充值"))
    }

    @Test
    fun walletSetsPayPasswordForNewUser() {
        start(newUser = true)
        val wallet = openWallet()
        wallet.titleBar.rightIconView.performClick()
        val item = popup(R.id.tv_set_pay_password)
        assertEquals(View.VISIBLE, item.visibility)
        item.performClick()
        val set = screen<SetPasswordFragment>()
        keys(set.v(R.id.passwordInputView), "123456")
        keys(set.v(R.id.passwordInputView), "654321")
        // Two different entries are rejected, and the set-password screen stays for another try.
        toastIs("两次密码输入不一致")
        keys(set.v(R.id.passwordInputView), "123456")
        keys(set.v(R.id.passwordInputView), "123456")
        // Checked as soon as the wallet is back, before it asks the server again.
        stepUntil { find(SetPasswordFragment::class.java) == null }
        wallet.titleBar.rightIconView.performClick()
        assertEquals(View.GONE, popup(R.id.tv_set_pay_password).visibility)
        // The server must now report that a pay password is set.
        assertEquals(1, post("user/judgePayPassword")["status"].asInt)
    }

    @Test
    fun rechargeByAlipayFailsAndKeepsBalance() {
        start()
        val before = post("user/getUserBasicInfo")["balance"].asDouble
        openWallet().click(R.id.tv_wallet_recharge)
        val recharge = screen<RechargeFragment>()
        recharge.click(R.id.btn_charge)
        // Charging with an empty amount is refused before any payment starts.
        toastIs("请输入正确的金额")
        recharge.type(R.id.et_charge_money, "100")
        recharge.click(R.id.btn_charge)
        // The payment fails here, and the balance on the server must stay as it was.
        toastIs("支付失败")
        // The pay task gets the order string decoded.
        assertTrue(ShadowLog.getLogsForTag("PayTask").last().msg.contains("\"subject\":\"钱包充值\""))
        assertEquals(before, post("user/getUserBasicInfo")["balance"].asDouble, 0.001)
    }

    @Test
    fun rechargeAmountTypedDigitByDigitKeepsTheMinimum() {
        start(newUser = true)
        openWallet().click(R.id.tv_wallet_recharge)
        val recharge = screen<RechargeFragment>()
        val field = recharge.v(R.id.et_charge_money) as EditText
        // A new user is 1000 short of membership: that is the least to charge.
        waitUntil { field.text.toString() == "1000" }
        // Appending one character at a time mimics typing, so whatever reacts to each edit sees
        // every step. "2000.05" must come through whole.
        field.text.clear()
        "2000.05".forEach { field.text.append(it) }
        assertEquals("2000.05", field.text.toString())
        field.text.clear()
        "50".forEach { field.text.append(it) }
        // An amount under the minimum is replaced by 1000 when charging, and a toast is shown.
        recharge.click(R.id.btn_charge)
        assertEquals("1000", field.text.toString())
        toastIs("至少还需要充值1000元才能成为会员")
    }

    @Test
    fun myServiceOrdersByStatusOpensOrder() {
        start()
        menu(R.id.menu_personal)
        row(screen<PersonalFragment>().list(R.id.rv_user_entrance), "我的服务")
        val orders = screen<ServerOrderMainFragment>()
        orders.tab(1)
        val going = screen<ServerOrderListFragment>().list()
        // An empty list shows a single row with the no-data text.
        waitUntil { at(going, 0)?.let { texts(it) } == listOf("暂无数据") }
        // An empty list loaded again (setNewData, then setEmptyView) keeps its empty row.
        var changes = 0
        // Counts full data changes on the list of tab 1.
        going.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        repeat(2) {
            orders.tab(1)
            // Each reload adds two changes, so the waits are for 2 and then 4.
            waitUntil { changes >= 2 * (it + 1) }
            assertEquals(listOf("暂无数据"), texts(at(going, 0)))
        }
        orders.tab(2)
        // Tab 2 holds the order that opens the detail with its order number.
        row(screen<ServerOrderListFragment>().list(), "劳动合同审查")
        screen<ServerOrderDetailFragment>()
        waitUntil { shows("S120240601090000") }
    }
}
