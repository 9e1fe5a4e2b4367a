/*
 * Hosts three tabs of the user's courses, each a TrainListFragment filtered by one status: ready,
 * going or done. The titles array and the fragment list must stay in the same order, since
 * createTab pairs them by position. Reselecting a tab refreshes its list.
 */
package com.zallevan.zccity.ui.personal.train

import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.zallevan.zccity.base.BaseTabListFragment
import com.zallevan.zccity.ui.train.train.TrainListFragment

/**
 * 我的课程
 */
class UserTrainFragment : BaseTabListFragment<EmptyContract.IPresenter>(), EmptyContract.IView {

    companion object {
        fun newInstance(): UserTrainFragment {
            return UserTrainFragment()
        }
    }

    override fun isShowWaiting() = false

    private val mFragments = ArrayList<TrainListFragment>()

    override fun getPresenter() = EmptyPresenter(this)

    override fun initView() {
        titleBar.setTitle("我的课程")
        val titles = arrayOf("未开始", "进行中", "已结束")
        // Clearing first keeps the list at three entries if initView runs again.
        mFragments.clear()
        mFragments.add(TrainListFragment.newInstanceByStatus(TrainListFragment.STATUS_READY))
        mFragments.add(TrainListFragment.newInstanceByStatus(TrainListFragment.STATUS_GOING))
        mFragments.add(TrainListFragment.newInstanceByStatus(TrainListFragment.STATUS_DONE))
        createTab(titles, mFragments)
    }

    override fun onReselected(index: Int) {
        super.onReselected(index)
        // index is the tab position, which matches the fragment order in mFragments.
        mFragments[index].refresh()
    }

    override fun isIndicatorAdjustMode(): Boolean {
        return true
    }

}
