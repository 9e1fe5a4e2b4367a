/*
 * Feeds a list of fragments and optional page titles to a ViewPager through
 * FragmentStatePagerAdapter.
 */
package com.zallevan.zccity.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class FragmentAdapter<T : Fragment>(fm: FragmentManager, var fragmentList: List<T>?, private var titles: Array<String>? = null) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment? {
        // getCount reports 0 for a null list, so the pager has no position to request an item for.
        return fragmentList?.get(position)
    }

    override fun getCount(): Int {
        return fragmentList?.size ?: 0
    }

    /**
     * 改变标题需要重写此方法
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // When titles is given it needs an entry for every page; when titles is null, the default
        // title is used.
        return titles?.get(position) ?: super.getPageTitle(position)
    }

    /**
     * 始终返回 POSITION_NONE，刷新数据时重新创建页面
     */
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

}
