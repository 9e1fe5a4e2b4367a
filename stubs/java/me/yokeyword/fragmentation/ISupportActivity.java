// Stand-in for Fragmentation's ISupportActivity (me.yokeyword.fragmentation).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An activity that keeps its fragment stack through one SupportActivityDelegate. Implementations
 * must be FragmentActivities.
 */
public interface ISupportActivity {

    SupportActivityDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    /**
     * Called once, the first time the delegate needs the animator.
     */
    FragmentAnimator onCreateFragmentAnimator();

    void post(Runnable runnable);

    void onBackPressed();

    /**
     * Reached when no fragment consumed the back press: pops the top fragment, or finishes the
     * activity at the root.
     */
    void onBackPressedSupport();
}
