// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation).
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A support Fragment whose navigation goes through its SupportFragmentDelegate. The delegate
 * calls the four callbacks below; the fragment forwards its lifecycle to the delegate (see
 * SupportFragmentDelegate).
 */
public interface ISupportFragment {

    SupportFragmentDelegate getSupportDelegate();

    /**
     * The fragment is now seen: resumed, not hidden, visible to the user and, for a child, its
     * parent is visible too.
     */
    void onSupportVisible();

    void onSupportInvisible();

    /**
     * @return true when the fragment consumed the back press. Children are asked before their
     * parent.
     */
    boolean onBackPressedSupport();

    /**
     * Called on the fragment that used startForResult once the started fragment leaves the stack,
     * with what it passed to setFragmentResult (RESULT_CANCELED and null data otherwise).
     */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
