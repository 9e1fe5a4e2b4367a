package com.zallevan.zccity.base

import android.os.Bundle
import android.view.View

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.widget.ContentContainer
import com.zallevan.zccity.widget.TitleBar

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.SupportHelper

/**
 * Base fragment of every screen: BaseContainerFragment's container and title bar, with
 * navigation, results and visibility handed to one SupportFragmentDelegate.
 */
abstract class BaseMVPFragment<P : IMVPPresenter<*>> : BaseContainerFragment<P>(), ISupportFragment {
    private val mDelegate = SupportFragmentDelegate(this)

    // Property forms of the two getters. The JVM names differ, so both forms can be called.
    val titleBar: TitleBar @JvmName("titleBar") get() = getTitleBar()
    val container: ContentContainer @JvmName("container") get() = getContainer()

    /**
     * Throws before onAttach and after onDetach.
     */
    val hostActivity: BaseMVPActivity<*> get() = activity as BaseMVPActivity<*>

    /**
     * The view returned by onCreateView, which is the ContentContainer. Throws when there is none.
     */
    fun requireView(): View = view!!

    override fun getSupportDelegate(): SupportFragmentDelegate {
        return mDelegate
    }

    // The delegate follows what the user sees from these four, each after super.
    override fun onResume() {
        super.onResume()
        mDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        mDelegate.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mDelegate.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mDelegate.setUserVisibleHint(isVisibleToUser)
    }

    override fun onSupportVisible() {}

    override fun onSupportInvisible() {}

    override fun onBackPressedSupport(): Boolean {
        return mDelegate.onBackPressedSupport()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {}

    fun start(toFragment: ISupportFragment) {
        mDelegate.start(toFragment)
    }

    fun startForResult(toFragment: ISupportFragment, requestCode: Int) {
        mDelegate.startForResult(toFragment, requestCode)
    }

    fun startWithPop(toFragment: ISupportFragment) {
        mDelegate.startWithPop(toFragment)
    }

    fun startWithPopTo(toFragment: ISupportFragment, targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment)
    }

    fun pop() {
        mDelegate.pop()
    }

    fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment)
    }

    /**
     * Delivered to the fragment that called startForResult once this one leaves the stack.
     */
    fun setFragmentResult(resultCode: Int, bundle: Bundle) {
        mDelegate.setFragmentResult(resultCode, bundle)
    }

    fun loadMultipleRootFragment(containerId: Int, showPosition: Int, vararg toFragments: ISupportFragment) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    fun showHideFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment)
    }

    /**
     * Searches the child fragments only; null when none is of that class.
     */
    fun <T : ISupportFragment> findChildFragment(fragmentClass: Class<T>) =
        SupportHelper.findFragment(childFragmentManager, fragmentClass)
}
