package com.zallevan.zccity.base

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.FragmentAdapter

/**
 * A tab strip over a pager of fragments. Subclasses build the pages and pass them to createTab.
 */
abstract class BaseTabListFragment<P : IMVPPresenter<*>> : BaseMVPFragment<P>() {

    override fun getLayoutRes() = R.layout.layout_tab_list

    /**
     * titles and fragments share the index, so tab i shows fragments[i]. A repeated call replaces
     * every page.
     */
    fun createTab(titles: Array<out String?>, fragments: List<Fragment>) {
        val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        @Suppress("UNCHECKED_CAST")
        viewPager.adapter = FragmentAdapter(childFragmentManager, fragments, titles as Array<String>)
        // The pages are fixed instances that keep their views, so every page stays alive.
        viewPager.offscreenPageLimit = fragments.size
        // Adjust mode spreads a few tabs over the whole width; otherwise the strip scrolls.
        tabLayout.tabMode = if (isIndicatorAdjustMode()) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
        // Cleared so a repeated call does not report a reselect twice.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                onReselected(tab.position)
            }
        })
    }

    /**
     * Called when the current tab is tapped again.
     */
    open fun onReselected(index: Int) {}

    open fun isIndicatorAdjustMode(): Boolean = false
}
