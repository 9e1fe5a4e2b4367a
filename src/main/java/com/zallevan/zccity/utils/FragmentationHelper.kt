/*
 * Replaces the whole fragment stack of a FragmentManager with one new fragment. It takes the last
 * active ISupportFragment as the top one and walks back through its predecessors to the bottom of
 * the stack. The top fragment then starts the new one, popping everything down to and including
 * that bottom fragment.
 */
package com.zallevan.zccity.utils

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentationMagician
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportHelper

class FragmentationHelper {

    companion object {

        fun startWithPopAll(fragmentManager: FragmentManager?, toFragment: ISupportFragment) {
            if (fragmentManager == null) return
            val fragments = FragmentationMagician.getActiveFragments(fragmentManager)
            val visibleFragments = fragments.filter { it is ISupportFragment }
            // When no active fragment implements ISupportFragment, nothing is started.
            if (visibleFragments.isNotEmpty()) {
                val visibleFragment = visibleFragments.last()
                var firstFragment: Fragment = visibleFragment
                var preFragment: ISupportFragment? = SupportHelper.getPreFragment(firstFragment)
                // Example: with stack A, B, C, the top is C and the loop moves to B, then A,
                // stopping because A has no predecessor; A through C are then popped.
                while (preFragment != null) {
                    firstFragment = preFragment as Fragment
                    preFragment = SupportHelper.getPreFragment(firstFragment)
                }
                (visibleFragment as ISupportFragment)
                    .supportDelegate.startWithPopTo(toFragment, firstFragment.javaClass, true)
            }
        }

    }

}
