/*
 * Hosts four tab pages in one container and swaps them by showing the chosen page and hiding the
 * one shown before. The bottom navigation listener does the swap and records the new index in
 * mPrePosition, which the next swap reads as the page to hide. Other code can switch tabs by
 * posting a ChangeTabEvent on EventBus, which goes through changeTab and so through the same
 * listener. The fragment registers with EventBus in onCreateView and unregisters in onDestroyView,
 * so events arrive only while its view exists.
 */
package com.zallevan.zccity.ui.main

import android.os.Bundle
import android.support.annotation.IntRange
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.ui.home.HomeFragment
import com.zallevan.zccity.ui.personal.PersonalFragment
import com.zallevan.zccity.ui.server.ServerFragment
import com.zallevan.zccity.ui.train.TrainMainFragment

import kotlinx.android.synthetic.main.frag_main.*

import me.yokeyword.fragmentation.ISupportFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseMVPFragment<EmptyPresenter>(), EmptyContract.IView {

    override fun getPresenter(): EmptyPresenter?
        = EmptyPresenter(this)

    companion object {
        const val TAB_HOME = 0
        const val TAB_SERVER = 1
        const val TAB_TRAIN = 2
        const val TAB_PERSONAL = 3

        fun newInstance() = MainFragment()
    }

    /**
     * Pages are ordered by the TAB_ constants, so each constant is also the page's index in this
     * array.
     */
    private lateinit var mFragmentList: Array<ISupportFragment>
    /**
     * Index of the tab that is currently visible. It starts at TAB_HOME because the first load
     * shows it; restored children set it to the one shown.
     */
    private var mPrePosition = TAB_HOME

    override fun getLayoutRes() = R.layout.frag_main

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        container.setTitleOverlapContent(true, true)

        // Reuse the restored child fragments if they already exist
        val homeFragment = findChildFragment(HomeFragment::class.java)
        if (homeFragment == null) {
            mFragmentList = arrayOf(
                HomeFragment.newInstance(),
                ServerFragment.newInstance(),
                TrainMainFragment.newInstance(),
                PersonalFragment.newInstance()
            )

            // TAB_HOME shows mFragmentList[TAB_HOME] (home) and hides the rest.
            loadMultipleRootFragment(R.id.fl_container, TAB_HOME,
                *mFragmentList
            )
        } else {
            // The same page order is rebuilt from the restored children, so the TAB_ indexes still
            // point at the right pages.
            mFragmentList = arrayOf(
                homeFragment,
                findChildFragment(ServerFragment::class.java),
                findChildFragment(TrainMainFragment::class.java),
                findChildFragment(PersonalFragment::class.java)
            )
            // The restored children keep the tab that was shown.
            mPrePosition = mFragmentList.indexOfFirst { !(it as Fragment).isHidden }
        }

        // Each selection shows the chosen page, hides the page at mPrePosition, then stores the
        // new index; returning true leaves the tapped item marked as selected.
        navigation_tab
            .setOnNavigationItemSelectedListener {
                when(it.itemId) {
                    R.id.menu_home -> {
                        // Choosing the tab that is already shown passes the same page as both the
                        // page to show and the page to hide.
                        showHideFragment(mFragmentList[TAB_HOME], mFragmentList[mPrePosition])
                        mPrePosition = TAB_HOME
                    }
                    R.id.menu_service -> {
                        showHideFragment(mFragmentList[TAB_SERVER], mFragmentList[mPrePosition])
                        mPrePosition = TAB_SERVER
                    }
                    R.id.menu_training -> {
                        showHideFragment(mFragmentList[TAB_TRAIN], mFragmentList[mPrePosition])
                        mPrePosition = TAB_TRAIN
                    }
                    R.id.menu_personal -> {
                        showHideFragment(mFragmentList[TAB_PERSONAL], mFragmentList[mPrePosition])
                        mPrePosition = TAB_PERSONAL
                    }
                }
                true
            }
    }

    override fun isShowWaiting(): Boolean
        = false

    override fun isShowTitle(): Boolean
        = false

    /**
     * Delivered on the main thread because changeTab writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSubscribeOnMain(event: ChangeTabEvent) {
        changeTab(event.position)
    }

    /**
     * Changes tabs only by setting the navigation item, so the selection listener does the page
     * swap. For example, index 2 selects menu_training and the listener shows mFragmentList[2];
     * any index outside 1..3, such as 7, falls back to home.
     */
    fun changeTab(index: Int) {
        val selectedId = when(index) {
            TAB_SERVER -> R.id.menu_service
            TAB_TRAIN -> R.id.menu_training
            TAB_PERSONAL -> R.id.menu_personal
            else -> R.id.menu_home
        }

        navigation_tab.selectedItemId = selectedId
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away, so no event can reach changeTab after
        // navigation_tab is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }


    /**
     * The range annotation is only a lint hint; at runtime changeTab maps any other value to the
     * home tab.
     */
    class ChangeTabEvent(@IntRange(from = 0, to = 3) val position: Int)
}
