/*
 * Drives the running app from a logged-in start through the home, news, service and training
 * screens, and checks what each screen shows against the server's data. Each test calls start,
 * clicks views, and uses waitUntil to wait until the top fragment or the visible texts change. The
 * helpers reach into screens: child finds a MainFragment tab by its type, page returns the pager's
 * current list page, and clickBanner clicks the banner page on screen. Maps, dialling and web
 * pages are checked through logged routes, the next started intent and the WebView shadow.
 */
package com.zallevan.zccity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.youth.banner.Banner
import com.zallevan.zccity.adapter.FragmentAdapter
import com.zallevan.zccity.adapter.home.NewsListAdapter
import com.zallevan.zccity.ui.WebFragment
import com.zallevan.zccity.ui.home.HomeFragment
import com.zallevan.zccity.ui.home.news.NewsDetailFragment
import com.zallevan.zccity.ui.home.news.NewsMainFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.server.ServerFragment
import com.zallevan.zccity.ui.server.design.DesignDetailFragment
import com.zallevan.zccity.ui.server.design.DesignServerFragment
import com.zallevan.zccity.ui.server.design.ProviderDetailFragment
import com.zallevan.zccity.ui.server.design.ServerLicenseFragment
import com.zallevan.zccity.ui.server.server.ServerDetailFragment
import com.zallevan.zccity.ui.server.server.ServerListFragment
import com.zallevan.zccity.ui.server.software.SoftwareFragment
import com.zallevan.zccity.ui.train.TrainMainFragment
import com.zallevan.zccity.ui.train.train.TrainDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer

/**
 * Runs on a screen 1600dp tall, which gives lists room to lay out more rows before any scrolling.
 */
@Config(qualifiers = "h1600dp")
class ContentTest : AppTest() {

    /**
     * The session is stored before launch, and the test then waits until MainFragment is on top.
     */
    private fun start(): MainFragment {
        loginAs()
        launch()
        // The fragment type to wait for is inferred from the return type.
        return waitFor()
    }

    /**
     * Defaults to the top fragment; the !! fails at once if there is no fragment or it has no view
     * yet.
     */
    private fun <T : View> find(id: Int, f: Fragment? = top()): T = f!!.view!!.findViewById(id)

    /** Waits until the top screen shows every one of [t]. */
    private fun sees(vararg t: String, root: () -> View? = { top()?.view }) =
            waitUntil { texts(root()).let { all -> t.all { s -> all.any { it.contains(s) } } } }

    /**
     * Scrolls first, because an off-screen row has no view holder to click. The wait lets layout
     * run while the looper is idled.
     */
    private fun click(rv: RecyclerView, pos: Int) {
        rv.scrollToPosition(pos)
        waitUntil { rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /**
     * Idles once after back so that the pop has run before the next step reads the top fragment.
     */
    private fun back() {
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Clicks the bottom navigation item with that menu id, which switches MainFragment's tab.
     */
    private fun tab(main: MainFragment, id: Int) {
        find<BottomNavigationView>(R.id.navigation_tab, main).findViewById<View>(id).performClick()
    }

    /**
     * The tabs are child fragments of MainFragment. The first one of the type is taken, and the
     * call throws if none is attached.
     */
    private inline fun <reified T : Fragment> child(main: MainFragment) =
            main.childFragmentManager.fragments.filterIsInstance<T>().first()

    /** Clicks page [i] of a banner: turns to it, then clicks the page shown. */
    private fun clickBanner(banner: Banner, i: Int) {
        val pager = banner.getChildAt(0) as ViewPager
        // Waits until the banner data has loaded, so that page i exists before the pager turns to
        // it.
        waitUntil { pager.adapter!!.count > i }
        pager.setCurrentItem(i, false)
        // The page on screen is the child whose left edge equals the pager's scroll offset. Even
        // without animation, layout has to run before that child can be found.
        waitUntil { (0 until pager.childCount).any { pager.getChildAt(it).left == pager.scrollX } }
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.performClick()
    }

    /** The list page of a tab screen that the pager shows now. */
    private fun page(f: Fragment): Fragment {
        val pager = find<ViewPager>(R.id.view_pager, f)
        // fragmentList is indexed by pager position, because createTab pairs titles and fragments
        // by index.
        return (pager.adapter as FragmentAdapter<*>).fragmentList!![pager.currentItem]
    }

    /** The address asks the route page (its stand-in logs the route) for that place. */
    private fun mapFrom(id: Int, route: String) {
        find<View>(id).performClick()
        // The last log under that tag holds the whole route text, which is compared exactly.
        assertEquals(route, ShadowLog.getLogsForTag("AmapNaviPage").last().msg)
    }

    /**
     * The WebView is the first child of the web container, added at runtime.
     */
    private fun web() = find<ViewGroup>(R.id.fl_web_container).getChildAt(0) as WebView

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next started intent
     * only once.
     */
    private fun opened(): Intent = shadowOf(activity).nextStartedActivity

    // 8
    @Test
    fun homeShowsSeedAndBannersOpenTheirPages() {
        val main = start()
        val home = child<HomeFragment>(main)
        sees("园区职工服务中心正式启用", "特种设备安全操作", "设计服务", "法律服务", "软件服务") { home.view }
        // Grid position 1 opens a ServerListFragment whose title and items must match the server's
        // data.
        click(find(R.id.rv_server, home), 1)
        waitFor<ServerListFragment>()
        sees("法律服务", "劳动合同审查")
        back()
        val banner = find<Banner>(R.id.banner, home)
        // Banner pages 0, 1 and 2 open a web page, a training detail and a service detail, in that
        // order.
        clickBanner(banner, 0)
        waitFor<WebFragment>()
        back()
        clickBanner(banner, 1)
        waitFor<TrainDetailFragment>()
        sees("电工职业技能培训（初级）")
        back()
        clickBanner(banner, 2)
        waitFor<ServerDetailFragment>()
        sees("劳动合同审查", "服务商: 安达律师事务所")
    }

    // 9
    @Test
    fun newsTabsLoadMoreAndArticle() {
        val main = start()
        find<View>(R.id.ll_title_news, child<HomeFragment>(main)).performClick()
        val news = waitFor<NewsMainFragment>()
        val tabs = find<TabLayout>(R.id.tab_layout, news)
        waitUntil { tabs.tabCount == 4 }
        assertEquals(listOf("推荐", "政策法规", "园区动态", "行业资讯"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        sees("关于进一步支持小微企业发展的若干措施") { page(news).view }
        // This article must be absent from the first tab's page.
        assertFalse(texts(page(news).view).contains("职业技能提升补贴申领指南"))
        tabs.getTabAt(3)!!.select()
        sees("数字化转型成为制造业新趋势") { page(news).view }
        val rv = find<RecyclerView>(R.id.rv_items, page(news))
        val items = rv.adapter as NewsListAdapter
        // The first load gives 20 rows. Scrolling to the last row triggers load-more, which
        // appends one more row.
        waitUntil { items.data.size == 20 }
        rv.scrollToPosition(19)
        waitUntil { items.data.size == 21 }
        assertEquals("新能源汽车产业链加快集聚", items.data[20].title)
        click(rv, 0)
        waitFor<NewsDetailFragment>()
        sees("夏季安全生产注意事项", "行业资讯")
        // The article body is loaded with loadDataWithBaseURL, so its HTML is read through the
        // WebView shadow.
        assertTrue(shadowOf(find<WebView>(R.id.wv_content)).lastLoadDataWithBaseURL.data.contains("进入夏季"))
    }

    // 10
    @Test
    fun servicesTabOpensTypeList() {
        val main = start()
        val grid = find<RecyclerView>(R.id.rv_server, child<HomeFragment>(main))
        sees("其他") { grid }
        // The grid's last item switches MainFragment to the service tab instead of opening a new
        // screen.
        click(grid, grid.adapter!!.itemCount - 1)
        val server = child<ServerFragment>(main)
        // Switching tabs hides one fragment and shows another, so their visibility marks the
        // change.
        waitUntil { !server.isHidden && child<HomeFragment>(main).isHidden }
        assertEquals(R.id.menu_service, find<BottomNavigationView>(R.id.navigation_tab, main).selectedItemId)
        sees("设计服务", "法律服务", "财税服务") { server.view }
        click(find(R.id.rv_items, server), 2)
        waitFor<ServerListFragment>()
        sees("财税服务", "小规模纳税人代理记账（月）", "年度税务筹划")
    }

    // 11
    @Test
    fun serviceDetailProviderLicencesAndMap() {
        val main = start()
        tab(main, R.id.menu_service)
        click(find(R.id.rv_items, child<ServerFragment>(main)), 1)
        waitFor<ServerListFragment>()
        sees("劳动合同审查")
        click(find(R.id.rv_items), 1)
        waitFor<ServerDetailFragment>()
        sees("劳动合同审查", "￥ 500 标准价", "￥ 400 VIP价", "地址: 园区服务中心2楼")
        find<View>(R.id.tv_server_provider).performClick()
        val provider = waitFor<ProviderDetailFragment>()
        sees("安达律师事务所", "法律咨询（1小时）")
        // The title bar's right icon on the provider page opens the licence screen.
        provider.titleBar.rightIconView.performClick()
        waitFor<ServerLicenseFragment>()
        sees("服务商资质")
        // The licence arrives from the stand-in's store: its placeholder is 64 x 90.
        waitUntil { (find<ImageView>(R.id.iv_business_license).drawable as? BitmapDrawable)?.bitmap?.let { it.width * 90 == it.height * 64 } == true }
        // Two backs leave the licence screen and then the provider page, returning to the service
        // detail.
        back()
        back()
        waitFor<ServerDetailFragment>()
        mapFrom(R.id.tv_server_address, "route DRIVER to 园区服务中心2楼 (30.2741, 120.1551)")
    }

    // 12
    @Test
    fun designServicesByCategoryToDetail() {
        val main = start()
        tab(main, R.id.menu_service)
        click(find(R.id.rv_items, child<ServerFragment>(main)), 0)
        waitFor<DesignServerFragment>()
        sees("不限", "室内设计", "品牌设计")
        val list = find<RecyclerView>(R.id.rv_server)
        waitUntil { list.adapter!!.itemCount == 2 }
        // Category position 2 narrows the list from two services to one.
        click(find(R.id.rv_category), 2)
        waitUntil { list.adapter!!.itemCount == 1 }
        // The price changes on the server after the list loaded: the detail shows the one it loads.
        val api = StubServer::class.java.getDeclaredField("mApi").apply { isAccessible = true }.get(server)
        val service = (api.javaClass.getDeclaredField("mDb").apply { isAccessible = true }.get(api) as JsonObject)
                .getAsJsonArray("services")[1].asJsonObject
        service.addProperty("member_amount", 1100.0)
        click(list, 0)
        waitFor<DesignDetailFragment>()
        // The detail shows the price it loads itself, not the one the list showed.
        sees("企业标志设计", "@城建设计院", "￥1100")
        service.addProperty("member_amount", 1200.0)
        assertEquals("方案：3套；修改：5次", find<TextView>(R.id.tv_server_param).text.toString())
    }

    // 13
    @Test
    fun softwareServiceCallsSupport() {
        val main = start()
        val home = child<HomeFragment>(main)
        sees("软件服务") { home.view }
        val grid = find<RecyclerView>(R.id.rv_server, home)
        // The third item from the end of the grid opens SoftwareFragment.
        click(grid, grid.adapter!!.itemCount - 3)
        waitFor<SoftwareFragment>()
        // Clicking before a listener is attached would start no intent, so the test waits for one.
        waitUntil { find<View>(R.id.iv_software_contact_1).hasOnClickListeners() }
        find<View>(R.id.iv_software_contact_1).performClick()
        // Each contact icon starts ACTION_DIAL with its own tel: number, which opens the dialer
        // without placing a call.
        opened().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:13800000001", it.dataString) }
        find<View>(R.id.iv_software_contact_2).performClick()
        assertEquals("tel:13800000002", opened().dataString)
    }

    // 15
    @Test
    fun trainingTabCategoriesFreeAndBanner() {
        val main = start()
        tab(main, R.id.menu_training)
        val train = child<TrainMainFragment>(main)
        val tabs = find<TabLayout>(R.id.tab_layout, train)
        // Waits for all five tabs, which appear only after the categories load.
        waitUntil { tabs.tabCount == 5 }
        assertEquals(listOf("最新", "免费", "职业技能", "安全生产", "管理提升"), (0 until 5).map { tabs.getTabAt(it)!!.text.toString() })
        sees("办公软件高级应用", "电工职业技能培训（初级）") { page(train).view }
        tabs.getTabAt(1)!!.select()
        sees("班组长管理能力提升", "消防安全知识讲座") { page(train).view }
        waitUntil { find<RecyclerView>(R.id.rv_items, page(train)).adapter!!.itemCount == 3 } // banner + 2
        // The free tab's list has its own banner; the first banner page opens a web page.
        clickBanner(find(R.id.banner, page(train)), 0)
        waitFor<WebFragment>()
        back()
        // Returning to the home tab still shows the home content.
        tab(main, R.id.menu_home)
        sees("园区职工服务中心正式启用") { child<HomeFragment>(main).view }
    }

    // 16
    @Test
    fun trainingDetailSpeakerProviderMap() {
        val main = start()
        val home = find<RecyclerView>(R.id.rv_home, child<HomeFragment>(main))
        sees("特种设备安全操作") { home }
        click(home, 1)
        waitFor<TrainDetailFragment>()
        sees("主讲: 孙工", "培训机构: 市职工培训中心", "地点: 园区实训基地A栋")
        // Tapping the speaker line opens a web page about the speaker.
        find<View>(R.id.tv_train_host).performClick()
        waitFor<WebFragment>()
        sees("孙工")
        back()
        waitFor<TrainDetailFragment>()
        find<View>(R.id.tv_train_provider).performClick()
        waitFor<ProviderDetailFragment>()
        sees("市职工培训中心")
        back()
        waitFor<TrainDetailFragment>()
        // The training's address asks for a driving route to its place and coordinates.
        mapFrom(R.id.tv_train_address, "route DRIVER to 园区实训基地A栋 (30.275, 120.1602)")
    }

    // 31
    @Test
    fun webPageUrlAndContentThenBack() {
        val main = start()
        clickBanner(find(R.id.banner, child<HomeFragment>(main)), 0)
        waitFor<WebFragment>()
        // A web-page banner loads its url directly, which is checked through the last URL the
        // WebView was given.
        assertEquals("http://www.example.com/", shadowOf(web()).lastLoadedUrl)
        back()
        waitFor<MainFragment>()
        val home = find<RecyclerView>(R.id.rv_home, child<HomeFragment>(main))
        click(home, 1)
        waitFor<TrainDetailFragment>()
        sees("主讲: 孙工")
        find<View>(R.id.tv_train_host).performClick()
        waitFor<WebFragment>()
        // The speaker page is loaded as HTML data rather than as a URL.
        assertTrue(shadowOf(web()).lastLoadDataWithBaseURL.data.contains("特种设备检验工程师"))
        back()
        // Back from the web page returns to the training detail.
        waitFor<TrainDetailFragment>()
    }
}
