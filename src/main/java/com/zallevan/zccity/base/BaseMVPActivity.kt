/*
 * Joins the MVP activity base with the Fragmentation library by owning one SupportActivityDelegate
 * and forwarding lifecycle, touch, back and fragment-stack calls to it. Alert and progress dialogs
 * come from the Sweet providers. Fragment transitions use h_fragment_enter and h_fragment_exit. A
 * tap on a view with id title_bar goes back through the delegate. The order of delegate and
 * superclass calls differs per callback: the delegate comes first in onCreate and onDestroy but
 * last in onPostCreate.
 */
package com.zallevan.zccity.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import com.telbelix.base.mvp.IMVPPresenter
import com.telbelix.base.mvp.MVPActivity
import com.telbelix.base.widget.dialog.IAlertDialogProvider
import com.telbelix.base.widget.dialog.SweetAlertDialogProvider
import com.telbelix.base.widget.progress.IProgressProvider
import com.telbelix.base.widget.progress.SweetProgressProvider
import com.zallevan.zccity.R

import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class BaseMVPActivity<P : IMVPPresenter<*>> : MVPActivity<P>(), ISupportActivity {
    /**
     * Created with the activity and kept for its whole life; every Fragmentation call below goes
     * through this one instance.
     */
    private val mDelegate = SupportActivityDelegate(this)

    override fun provideDialog(): IAlertDialogProvider {
        return SweetAlertDialogProvider(this)
    }

    override fun provideProgressDialog(): IProgressProvider {
        return SweetProgressProvider(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegate receives onCreate before the superclass does.
        mDelegate.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // The lookup runs after super.onCreate and can only find a view in a layout already set.
        // If no view has id title_bar, it yields null and no listener is added.
        val titleBar: View? = findViewById(R.id.title_bar)
        titleBar?.setOnClickListener {
            onBackPressedSupport()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Here the order flips: the superclass runs first, then the delegate.
        mDelegate.onPostCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is torn down before the superclass destroys the activity.
        mDelegate.onDestroy()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When the delegate returns true, the short-circuit skips super, so normal view dispatch
        // does not run for that event.
        return mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    /**
     * Final, so subclasses cannot route back presses around the delegate; onBackPressedSupport
     * stays open for overriding instead.
     */
    final override fun onBackPressed() {
        mDelegate.onBackPressed()
    }

    override fun onBackPressedSupport() {
        mDelegate.onBackPressedSupport()
    }

    override fun setFragmentAnimator(fragmentAnimator: FragmentAnimator?) {
        mDelegate.fragmentAnimator = fragmentAnimator
    }

    override fun getFragmentAnimator(): FragmentAnimator {
        return mDelegate.fragmentAnimator
    }

    override fun extraTransaction(): ExtraTransaction {
        return mDelegate.extraTransaction()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // Starts from the delegate's default animator and replaces only enter and exit, leaving
        // the pop animations as the delegate supplies them.
        val fragmentAnimator = mDelegate.onCreateFragmentAnimator()
        fragmentAnimator.enter = R.anim.h_fragment_enter
        fragmentAnimator.exit = R.anim.h_fragment_exit
        return fragmentAnimator
    }

    override fun getSupportDelegate(): SupportActivityDelegate {
        return mDelegate
    }

    override fun post(runnable: Runnable?) {
        mDelegate.post(runnable)
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        mDelegate.loadRootFragment(containerId, toFragment)
    }

    /**
     * showPosition is the index into toFragments of the fragment to show.
     */
    fun loadMultipleRootFragment(containerId: Int, showPosition: Int, vararg toFragments: ISupportFragment) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    /**
     * 查找Fragment
     */

    fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T? {
        // Looks up by class in this activity's supportFragmentManager; null means no fragment of
        // that class was found.
        return SupportHelper.findFragment(supportFragmentManager, fragmentClass)
    }

    /**
     * @return 位于栈顶的Fragment
     */
    fun getTopFragment(): ISupportFragment {
        return SupportHelper.getTopFragment(supportFragmentManager)
    }

    /**
     * start another ISupportFragment
     *
     * @param toFragment    目标Fragment
     */
    fun start(toFragment: ISupportFragment) {
        // Uses the standard launch mode; the two-argument overload lets the caller choose another.
        mDelegate.start(toFragment)
    }

    /**
     * start another ISupportFragment
     *
     * @param toFragment    目标Fragment
     * @param launchMode    启动模式
     *
     *
     *  * SupportFragment.STANDARD : 标准模式. 默认
     *  * SupportFragment.SINGLETOP : 若Fragment位于栈顶，不会新建;否则和SupportFragment.STANDARD一样
     *  * SupportFragment.SINGLETASK : 在同一个Activity的Fragment栈中, 只存在一个
     *  * SupportFragment.SINGLEINSTANCE : 在整个APP中, 只存在一个
     *
     */
    fun start(toFragment: ISupportFragment, launchMode: Int) {
        mDelegate.start(toFragment, launchMode)
    }

    /**
     * 启动目标Fragment,并在启动(成功)后出栈Fragments. 类似Activity的startActivityForResult()+finish();
     */

    fun startWithPopTo(toFragment: ISupportFragment, targetFragmentClass: Class<*>,
                       includeTargetFragment: Boolean) {
        // includeTargetFragment decides whether the fragment of targetFragmentClass is popped as
        // well.
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment)
    }

    /**
     * Pop the last fragment transition from the manager's fragment
     * back stack.
     */
    fun pop() {
        mDelegate.pop()
    }

    /**
     * 出栈到目标fragment
     *
     * @param targetFragmentClass   目标Fragment
     * @param includeTargetFragment 是否包含该Fragment
     */

    fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment)
    }

    /**
     * 出栈到目标fragment
     *
     * @param targetFragmentClass   目标Fragment
     * @param includeTargetFragment 是否包含该Fragment
     * @param afterPopTransactionRunnable 出栈后, 把传递的runnable 在start事务提交后执行
     */

    fun popTo(targetFragmentClass: Class<*>,
              includeTargetFragment: Boolean,
              afterPopTransactionRunnable: Runnable) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable)
    }

    /**
     * 出栈到目标fragment
     *
     * @param targetFragmentClass   目标Fragment
     * @param includeTargetFragment 是否包含该Fragment
     * @param afterPopTransactionRunnable 出栈后, 把传递的runnable 在start事务提交后执行
     */

    fun popTo(targetFragmentClass: Class<*>,
              includeTargetFragment: Boolean,
              afterPopTransactionRunnable: Runnable,
              popAnim: Int) {
        // Each popTo overload adds one argument and passes all of them to the delegate unchanged;
        // here popAnim is also forwarded for the pop.
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim)
    }
}
