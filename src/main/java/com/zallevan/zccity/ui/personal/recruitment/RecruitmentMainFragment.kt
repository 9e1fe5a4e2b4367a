/*
 * Hosts the "我的人才需求" (my talent needs) screen as two tabs, each a RecruitmentListFragment. Its
 * title bar has a "新增" (add) action that opens the posting form, and tapping the current tab again
 * refreshes that tab's list. The presenter is the empty one, so no data is loaded here.
 */
package com.zallevan.zccity.ui.personal.recruitment

import android.view.View
import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.zallevan.zccity.base.BaseTabListFragment

class RecruitmentMainFragment : BaseTabListFragment<EmptyContract.IPresenter>(), EmptyContract.IView {
    companion object {
        fun newInstance(): RecruitmentMainFragment {
            return RecruitmentMainFragment()
        }
    }
    override fun getPresenter(): EmptyContract.IPresenter = EmptyPresenter(this)
    override fun isIndicatorAdjustMode(): Boolean = true

    override fun isShowWaiting(): Boolean = false
    /**
     * The list positions match the tab positions, which onReselected relies on.
     */
    private val mFragments = mutableListOf<RecruitmentListFragment>()
    override fun initView() {
        getTitleBar().setTitle("我的人才需求")
        getTitleBar().rightTextView.visibility = View.VISIBLE
        getTitleBar().rightTextView.text = "新增"
        getTitleBar().rightTextView.setOnClickListener {
            start(RecruitmentPostFragment.newInstance())
        }
        val titles = arrayOf("进行中","已完成")
        // Clearing the list first means a repeated initView does not append a second set of tabs.
        mFragments.clear()
        // The tab index becomes the list status: 0 for "进行中" (in progress) and 1 for "已完成"
        // (completed).
        titles.forEachIndexed{ i, _ ->
            mFragments.add(RecruitmentListFragment.newInstance(i))
        }
        createTab(titles, mFragments)
    }

    override fun onReselected(index: Int) {
        super.onReselected(index)
        mFragments[index].refresh()
    }
}
