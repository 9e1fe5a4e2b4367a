/*
 * Shows one provider's page: a WebView header with the provider summary above a two-column grid of
 * that provider's services. The presenter is built from the provider id in the fragment arguments,
 * so the fragment must be created through newInstance. The presenter first calls showProviderInfo,
 * which attaches the header, then showServerList fills the grid. The span lookup and the item
 * decoration both treat adapter position 0 as the header.
 */
package com.zallevan.zccity.ui.server.design

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView

import com.telbelix.base.util.TextsUtils
import com.telbelix.base.util.WebUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.server.ProviderDetailAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.entity.server.ServerList
import com.zallevan.zccity.extension.getDimensionPixelSize
import com.zallevan.zccity.extension.removeFromParent

import kotlinx.android.synthetic.main.layout_common_list.*

class ProviderDetailFragment : BaseMVPFragment<ProviderDetailContract.IPresenter>(),
        ProviderDetailContract.IView {
    private lateinit var mAdapter: ProviderDetailAdapter
    private lateinit var mWebView: WebView

    // arguments!! throws if the fragment was not created through newInstance.
    override fun getPresenter(): ProviderDetailContract.IPresenter = ProviderDetailPresenter(this, arguments!!.getInt(EXTRA_PROVIDER_ID))

    override fun getLayoutRes(): Int {
        return R.layout.layout_common_list
    }

    override fun initView() {
        val providerName = arguments!!.getString(EXTRA_PROVIDER_NAME)
        titleBar.title = providerName

        val layoutManager = GridLayoutManager(context, 2)
        rv_items.layoutManager = layoutManager
        // Two spans per row, so position 0 fills a whole row and every service cell takes half a
        // row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 头部视图单独占一行
                return if (position == 0) {
                    2
                } else {
                    1
                }
            }
        }
        // The header view is inflated before the adapter is attached, but it only joins the
        // adapter later, in showProviderInfo.
        mAdapter = ProviderDetailAdapter(this, providerName)
        initHeaderView()
        rv_items.adapter = mAdapter
        rv_items.addItemDecoration(GridItemDecoration())
    }

    // Spaces the cells so the outer edges and the gap between columns are each DIVIDER wide.
    private class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            var position = parent.getChildAdapterPosition(view)
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            if (position == 0) {
                return
            }
            // 第一个位置是HeaderView，计算itemView所在的位置需减去1
            position--
            val i = position % spanCount
            // With spanCount 2 and DIVIDER 10, column 0 gets left 10 and right 5, and column 1
            // gets left 5 and right 10. The middle gap is 5 plus 5, which equals the outer margin.
            outRect.left = DIVIDER - i * DIVIDER / spanCount
            outRect.right = (i + 1) * DIVIDER / spanCount

            if (position < spanCount) {
                //如果是第一行
                outRect.top = DIVIDER
            }
            outRect.bottom = DIVIDER
        }

        companion object {
            /**
             * Read once, when the companion object is first used.
             */
            private var DIVIDER = getDimensionPixelSize(R.dimen.littleSpacing)
        }
    }

    private fun initHeaderView() {
        // Inflated with rv_items as parent only for its layout params; attachToRoot is false, so
        // the view is not added yet.
        mWebView = layoutInflater.inflate(R.layout.header_server_provider_detail, rv_items, false) as WebView
    }

    override fun showServerList(items: List<ServerDetail>) {
        mAdapter.setNewData(items)
    }

    override fun showProviderInfo(providerInfo: ServerList.ProviderBean) {
        // Detaching first lets a repeated provider load add the same WebView again without it
        // still hanging under an old parent.
        mWebView.removeFromParent()
        mAdapter.addHeaderView(mWebView)
        // The licence menu appears only if at least one of the three licence fields has content.
        if (TextsUtils.isAnyNotEmpty(providerInfo.business_license, providerInfo.certificate, providerInfo.legal_person_photo)) {
            titleBar.setRightIcon(R.drawable.ic_more)
            titleBar.setRightClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    start(ServerLicenseFragment.newInstance(providerInfo.business_license,
                            providerInfo.certificate, providerInfo.legal_person_photo))
                }
            })
        }

        WebUtils.loadWebText(mWebView, providerInfo.summary, true)
    }

    override fun onDestroyView() {
        // mWebView is lateinit and is set in initView, so this assumes initView ran. The WebView
        // is destroyed before the base teardown.
        mWebView.destroy()
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_PROVIDER_ID = "EXTRA_PROVIDER_ID"
        private const val EXTRA_PROVIDER_NAME = "EXTRA_PROVIDER_NAME"

        /**
         * These arguments are the only source of the provider id and the title that getPresenter
         * and initView read.
         */
        fun newInstance(providerId: Int, providerName: String): ProviderDetailFragment {
            val fragment = ProviderDetailFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_PROVIDER_ID, providerId)
            bundle.putString(EXTRA_PROVIDER_NAME, providerName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
