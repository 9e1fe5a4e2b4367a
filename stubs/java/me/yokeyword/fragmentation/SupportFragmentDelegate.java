// Stand-in for Fragmentation's SupportFragmentDelegate (me.yokeyword.fragmentation).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Navigation, results and visibility of one ISupportFragment.
 * <p>
 * Started fragments are added to the container of the fragment that starts them, in its
 * FragmentManager, and the one below is hidden; pops remove fragments and show the one below.
 * Nothing goes on the back stack. Transactions run at once when called on the main thread (or
 * right after the manager's current transaction, when called from inside one); calls from other
 * threads are posted to the main thread.
 * <p>
 * The fragment must forward onResume, onPause, onHiddenChanged and setUserVisibleHint (after
 * calling super) so onSupportVisible/onSupportInvisible follow what the user sees.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment mSupport;
    private final Fragment mFragment;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSupportVisible;

    // Set when this fragment was started for a result: who receives it, and what it is.
    private ISupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        mSupport = support;
        mFragment = (Fragment) support;
    }

    /************************ lifecycle, forwarded by the fragment ************************/

    public void onResume() {
        if (isShownToUser()) dispatchSupportVisible(true);
    }

    public void onPause() {
        dispatchSupportVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (mFragment.isResumed()) dispatchSupportVisible(isShownToUser());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mFragment.isResumed()) dispatchSupportVisible(isShownToUser());
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    private boolean isShownToUser() {
        Fragment parent = mFragment.getParentFragment();
        return !mFragment.isHidden() && mFragment.getUserVisibleHint()
                && (!(parent instanceof ISupportFragment)
                || ((ISupportFragment) parent).getSupportDelegate().isSupportVisible());
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible) {
            mSupport.onSupportVisible();
        } else {
            mSupport.onSupportInvisible();
        }
        if (!mFragment.isAdded()) return;
        // Resumed children follow: they become visible with their parent when they are shown
        // themselves, and invisible with it.
        for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && child.isResumed()) {
                SupportFragmentDelegate delegate = ((ISupportFragment) child).getSupportDelegate();
                delegate.dispatchSupportVisible(visible && delegate.isShownToUser());
            }
        }
    }

    /************************ navigation in this fragment's stack ************************/

    public void start(final ISupportFragment toFragment) {
        run(() -> commit(toFragment, -1));
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragmentDelegate delegate = toFragment.getSupportDelegate();
        delegate.mResultTarget = mSupport;
        delegate.mRequestCode = requestCode;
        start(toFragment);
    }

    /**
     * Starts toFragment and removes this fragment, in one transaction.
     */
    public void startWithPop(final ISupportFragment toFragment) {
        run(() -> commit(toFragment, stack().indexOf(mFragment)));
    }

    /**
     * Starts toFragment and removes everything above the last fragment of targetFragmentClass, and
     * that fragment too when includeTargetFragment. Without such a fragment it is a plain start.
     */
    public void startWithPopTo(final ISupportFragment toFragment, final Class<?> targetFragmentClass,
                               final boolean includeTargetFragment) {
        run(() -> commit(toFragment, cutAt(targetFragmentClass, includeTargetFragment)));
    }

    /**
     * Removes the top of the stack and shows the fragment below.
     */
    public void pop() {
        run(() -> commit(null, stack().size() - 1));
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    /**
     * Like startWithPopTo without a new fragment; nothing happens when no fragment of
     * targetFragmentClass is in the stack. afterPopTransactionRunnable runs after the pop.
     */
    public void popTo(final Class<?> targetFragmentClass, final boolean includeTargetFragment,
                      final Runnable afterPopTransactionRunnable) {
        run(() -> {
            commit(null, cutAt(targetFragmentClass, includeTargetFragment));
            if (afterPopTransactionRunnable != null) afterPopTransactionRunnable.run();
        });
    }

    /**
     * Kept until this fragment leaves the stack, then passed to the fragment that started it with
     * startForResult.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /**
     * The default for fragments: not consumed, so the activity pops or finishes.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /************************ child fragments ************************/

    /**
     * Adds every fragment to containerId in the child manager and hides all but the one at
     * showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        loadRootFragments(mFragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * Shows one child fragment and hides the other. The same fragment for both does nothing.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        FragmentManager fragmentManager = mFragment.getChildFragmentManager();
        commit(fragmentManager, fragmentManager.beginTransaction()
                .show((Fragment) showFragment)
                .hide((Fragment) hideFragment));
    }

    /************************ internals ************************/

    static void loadRootFragments(FragmentManager fragmentManager, int containerId, int showPosition,
                                  ISupportFragment... fragments) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) transaction.hide(fragment);
        }
        commit(fragmentManager, transaction);
    }

    static void commit(FragmentManager fragmentManager, FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        try {
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called from inside one of the manager's own transactions (a fragment callback): the
            // manager runs this commit itself as soon as it is done.
        }
    }

    private void run(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mHandler.post(action);
        }
    }

    private List<Fragment> stack() {
        FragmentManager fragmentManager = mFragment.getFragmentManager();
        return fragmentManager == null ? Collections.<Fragment>emptyList()
                : SupportHelper.getStack(fragmentManager, mFragment.getId());
    }

    /**
     * Index in the stack from which fragments are removed by a pop to targetFragmentClass, or -1
     * when the class is not in the stack.
     */
    private int cutAt(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        List<Fragment> stack = stack();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == targetFragmentClass) {
                return includeTargetFragment ? i : i + 1;
            }
        }
        return -1;
    }

    /**
     * One transaction in this fragment's stack: adds toFragment (when not null) and hides the
     * fragment it covers, removes the fragments from index cut to the top (none when cut is -1),
     * and, without toFragment, shows the new top. Then results go to the fragments waiting for
     * them.
     */
    private void commit(ISupportFragment toFragment, int cut) {
        FragmentManager fragmentManager = mFragment.getFragmentManager();
        if (fragmentManager == null) return;
        List<Fragment> stack = SupportHelper.getStack(fragmentManager, mFragment.getId());
        if (cut < 0 || cut > stack.size()) cut = stack.size();
        List<Fragment> popped = stack.subList(cut, stack.size());
        if (toFragment == null && popped.isEmpty()) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (toFragment != null) {
            FragmentAnimator animator = getFragmentAnimator();
            transaction.setCustomAnimations(animator.getEnter(), animator.getExit());
            transaction.add(mFragment.getId(), (Fragment) toFragment, toFragment.getClass().getName());
            if (cut > 0) transaction.hide(stack.get(cut - 1));
            transaction.setCustomAnimations(0, 0);
        } else if (cut > 0) {
            transaction.show(stack.get(cut - 1));
        }
        for (Fragment fragment : popped) {
            transaction.remove(fragment);
        }
        commit(fragmentManager, transaction);
        for (Fragment fragment : popped) {
            ((ISupportFragment) fragment).getSupportDelegate().deliverResult();
        }
    }

    private void deliverResult() {
        if (mResultTarget == null) return;
        ISupportFragment target = mResultTarget;
        mResultTarget = null;
        target.onFragmentResult(mRequestCode, mResultCode, mResultData);
    }

    private FragmentAnimator getFragmentAnimator() {
        FragmentActivity activity = mFragment.getActivity();
        return activity instanceof ISupportActivity
                ? ((ISupportActivity) activity).getFragmentAnimator() : new FragmentAnimator();
    }
}
