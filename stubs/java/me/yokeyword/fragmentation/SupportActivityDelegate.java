// Stand-in for Fragmentation's SupportActivityDelegate (me.yokeyword.fragmentation).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The activity side: loads the root fragments, hands start/pop to the top fragment's delegate, and
 * routes the back key through the fragments before popping or finishing.
 */
public class SupportActivityDelegate {
    private final ISupportActivity mSupport;
    private final FragmentActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FragmentAnimator mFragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        mSupport = support;
        mActivity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Nothing to restore: the stack is read from the FragmentManager itself.
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Touches are never held back.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The top fragment's shown children are asked first, then the fragment itself; if none
     * consumes the press, the activity's onBackPressedSupport runs.
     */
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top != null && dispatchBackPressed(top)) return;
        mSupport.onBackPressedSupport();
    }

    private static boolean dispatchBackPressed(ISupportFragment supportFragment) {
        Fragment fragment = (Fragment) supportFragment;
        ISupportFragment child = fragment.isAdded()
                ? SupportHelper.getTopFragment(fragment.getChildFragmentManager()) : null;
        return (child != null && dispatchBackPressed(child)) || supportFragment.onBackPressedSupport();
    }

    /**
     * Pops the top fragment when there is one below it, otherwise finishes the activity.
     */
    public void onBackPressedSupport() {
        ISupportFragment top = getTopFragment();
        if (top != null && SupportHelper.getPreFragment((Fragment) top) != null) {
            top.getSupportDelegate().pop();
        } else {
            mActivity.finish();
        }
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupport.onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    /**
     * No animations; ISupportActivity.onCreateFragmentAnimator may set some on it.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportFragmentDelegate.loadRootFragments(mActivity.getSupportFragmentManager(), containerId, 0, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportFragmentDelegate.loadRootFragments(mActivity.getSupportFragmentManager(), containerId, showPosition,
                toFragments);
    }

    /**
     * These act on the activity's top fragment, as if it had called them; without one they do
     * nothing.
     */
    public void start(ISupportFragment toFragment) {
        ISupportFragment top = getTopFragment();
        if (top != null) top.getSupportDelegate().start(toFragment);
    }

    /**
     * The app uses no launch mode but the standard one, so launchMode is not read.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        start(toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        ISupportFragment top = getTopFragment();
        if (top != null) top.getSupportDelegate().startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    public void pop() {
        ISupportFragment top = getTopFragment();
        if (top != null) top.getSupportDelegate().pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        ISupportFragment top = getTopFragment();
        if (top != null) {
            top.getSupportDelegate().popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
        }
    }

    /**
     * Pops are not animated, so popAnim is not read.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable,
                      int popAnim) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    private ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(mActivity.getSupportFragmentManager());
    }
}
