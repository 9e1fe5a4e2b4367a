// Stand-in for Fragmentation's FragmentationMagician (android.support.v4.app).
package android.support.v4.app;

import java.util.List;

public class FragmentationMagician {

    /**
     * The fragments added to the manager, in the order they were added. The stand-in keeps no
     * back stack, so these are all the fragments it holds.
     */
    public static List<Fragment> getActiveFragments(FragmentManager fragmentManager) {
        return fragmentManager.getFragments();
    }
}
