/*
 * Feeds a loaded list into a BaseQuickAdapter and then decides what the screen shows when the
 * adapter ends up with no rows. The first overload handles a one-shot list. The two paged
 * overloads replace rows on page 0 or 1 and append them on later pages, close the load-more state,
 * and mark the end once the last page is reached. They then either switch an IContainerView
 * between empty and content, or install a view as the adapter's empty view.
 */
package com.zallevan.zccity.utils

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.extension.removeFromParent

class AdapterUtils {

    companion object {

        fun <Data> loadData(adapter: BaseQuickAdapter<Data, *>, items: List<Data>, view: View) {
            adapter.setNewData(items)
            // Emptiness is judged from adapter.data after setNewData, so an empty items list
            // always leads to the empty view.
            if (adapter.data.isEmpty()) {
                // A view can have only one parent, so it is detached before the adapter takes it
                // as its empty view.
                view.parent?.let {
                    (it as ViewGroup).removeView(view)
                }
                adapter.emptyView = view
            }
        }

        fun <Data> loadData(
            adapter: BaseQuickAdapter<Data, *>,
            items: List<Data>,
            curPage: Int,
            pageCount: Int,
            containerView: IContainerView? = null
        ) {
            // Example: curPage 1 replaces the rows with items, while curPage 3 appends them after
            // the rows from pages 1 and 2.
            if (curPage in 0..1) {
                adapter.setNewData(items)
            } else {
                adapter.addData(items)
            }
            adapter.loadMoreComplete()
            // With pageCount 3, curPage 3 calls loadMoreEnd right after loadMoreComplete, so no
            // further page is requested.
            if (curPage >= pageCount) {
                adapter.loadMoreEnd(true)
            }
            // The safe calls let callers omit the container; the adapter is updated either way.
            if (adapter.data.isEmpty()) {
                containerView?.toEmpty()
            } else {
                containerView?.toContent()
            }
        }

        fun <Data> loadData(
            adapter: BaseQuickAdapter<Data, *>,
            items: List<Data>,
            curPage: Int,
            pageCount: Int,
            view: View
        ) {
            if (curPage in 0..1) {
                adapter.setNewData(items)
            } else {
                adapter.addData(items)
            }
            adapter.loadMoreComplete()
            if (curPage >= pageCount) {
                adapter.loadMoreEnd(true)
            }
            if (adapter.data.isEmpty()) {
                view.removeFromParent()
                adapter.emptyView = view
            }
        }

    }
}
