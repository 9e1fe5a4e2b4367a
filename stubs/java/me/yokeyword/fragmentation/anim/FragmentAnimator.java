// Stand-in for Fragmentation's FragmentAnimator (me.yokeyword.fragmentation.anim).
package me.yokeyword.fragmentation.anim;

/**
 * Animation resources for starting a fragment: enter for the new one, exit for the one it covers.
 * 0 means none. Pops are not animated.
 */
public class FragmentAnimator {
    private int mEnter;
    private int mExit;

    public int getEnter() {
        return mEnter;
    }

    public void setEnter(int enter) {
        mEnter = enter;
    }

    public int getExit() {
        return mExit;
    }

    public void setExit(int exit) {
        mExit = exit;
    }
}
