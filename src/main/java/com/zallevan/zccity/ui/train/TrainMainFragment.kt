/*
 * Shows the training home page as tabs, with one list fragment per category. The presenter
 * supplies the categories, including two fixed leading entries. This fragment builds the titles
 * and list fragments from them in the same order, so a tab index maps to the matching list.
 */
package com.zallevan.zccity.ui.train

import android.view.View

import com.zallevan.zccity.base.BaseTabListFragment
import com.zallevan.zccity.entity.CategoryList
import com.zallevan.zccity.ui.train.train.TrainListFragment

class TrainMainFragment : BaseTabListFragment<TrainMainContract.IPresenter>(), TrainMainContract.IView {

    private val mFragments = mutableListOf<TrainListFragment>()

    override fun getPresenter(): TrainMainContract.IPresenter {
        return TrainMainPresenter(this)
    }

    override fun initView() {
        container.setTitleOverlapContent(false,false)
        titleBar.setTitle("培训")
        titleBar.leftIconView.visibility = View.GONE
    }

    override fun showTrainCategory(items: List<CategoryList.CategoryBean>) {
        val title = Array(items.size) { items[it].category_title }
        // Clearing first keeps indexes aligned with the newest tabs if categories are delivered
        // again.
        mFragments.clear()
        items.forEach {
            mFragments.add(TrainListFragment.newInstanceByCategory(it.category_id))
        }
        createTab(title, mFragments)
    }

    override fun onReselected(index: Int) {
        mFragments[index].refresh()
    }

    companion object {
        fun newInstance(): TrainMainFragment {
            return TrainMainFragment()
        }
    }
}
