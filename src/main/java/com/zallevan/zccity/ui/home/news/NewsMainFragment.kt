/*
 * Hosts one NewsListFragment per news category in tabs. The fragments are created when the
 * presenter delivers the categories, and the current list is refreshed when its tab is reselected.
 */
package com.zallevan.zccity.ui.home.news

import com.zallevan.zccity.base.BaseTabListFragment
import com.zallevan.zccity.entity.CategoryList.CategoryBean

class NewsMainFragment : BaseTabListFragment<NewsMainContract.IPresenter>(), NewsMainContract.IView {

    private val mFragmentList = mutableListOf<NewsListFragment>()

    override fun getPresenter(): NewsMainContract.IPresenter = NewsMainPresenter(this)

    override fun initView() {
        titleBar.title = "新闻资讯"
    }

    override fun showNewsCategory(items: List<CategoryBean>) {
        // tabs and mFragmentList are filled in the same order as items, so tab index i maps to
        // fragment i.
        val tabs = arrayOfNulls<String>(items.size)
        for (i in tabs.indices) {
            tabs[i] = items[i].category_title
        }
        // Clearing first keeps a repeated category load from appending duplicate fragments.
        mFragmentList.clear()
        items.forEach {
            mFragmentList.add(NewsListFragment.newInstance(it.category_id))
        }
        createTab(tabs, mFragmentList)
    }

    override fun onReselected(index: Int) {
        // Relies on the index order set up in showNewsCategory.
        mFragmentList[index].refresh()
    }

    companion object {
        fun newInstance(): NewsMainFragment {
            return NewsMainFragment()
        }
    }

}
