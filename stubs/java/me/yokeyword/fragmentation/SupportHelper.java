// Stand-in for Fragmentation's SupportHelper (me.yokeyword.fragmentation).
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the fragment stack from a FragmentManager. A stack is the ISupportFragments added to one
 * container, in the order they were added; nothing goes on the manager's back stack.
 */
public class SupportHelper {

    /**
     * The most recently added fragment of exactly that class in this manager (children are not
     * searched), or null.
     */
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) {
                return fragmentClass.cast(fragments.get(i));
            }
        }
        return null;
    }

    /**
     * The last added ISupportFragment that is not hidden, or null. For a stack that is its top; for
     * fragments switched with showHideFragment it is the one shown.
     */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        ISupportFragment top = null;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ISupportFragment && !fragment.isHidden()) {
                top = (ISupportFragment) fragment;
            }
        }
        return top;
    }

    /**
     * The fragment under this one in its stack, or null at the bottom.
     */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) return null;
        List<Fragment> stack = getStack(fragmentManager, fragment.getId());
        int index = stack.indexOf(fragment);
        return index > 0 ? (ISupportFragment) stack.get(index - 1) : null;
    }

    static List<Fragment> getStack(FragmentManager fragmentManager, int containerId) {
        List<Fragment> stack = new ArrayList<>();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ISupportFragment && fragment.getId() == containerId) {
                stack.add(fragment);
            }
        }
        return stack;
    }
}
