/*
 * Detail page for a single service, created from a service id. The id goes from the arguments to
 * ServerDetailPresenter. initView draws nothing, and the page is filled only when showServerDetail
 * receives a ServerDetail. That method sets the texts, image and HTML content. It then wires the
 * address to a map, the provider to ProviderDetailFragment and apply to ServerBuyFragment, which
 * receives the whole detail object.
 */
package com.zallevan.zccity.ui.server.server

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telbelix.base.util.WebUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.ui.server.design.ProviderDetailFragment
import com.zallevan.zccity.utils.ImageUtils
import com.zallevan.zccity.utils.MapUtils
import com.zallevan.zccity.utils.NumberFormatter
import com.zallevan.zccity.widget.DrawableTextView

class ServerDetailFragment : BaseMVPFragment<ServerDetailContract.IPresenter>(), ServerDetailContract.IView {
    companion object {
        private const val EXTRA_SERVER_ID = "EXTRA_SERVER_ID"

        fun newInstance(serverId: Int): ServerDetailFragment {
            val fragment = ServerDetailFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_SERVER_ID, serverId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Keeps only service_id, so the page shows what the presenter supplies for that id rather
         * than the other fields of this object.
         */
        fun newInstance(serverDetail: ServerDetail): ServerDetailFragment {
            return newInstance(serverDetail.service_id)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_server_detail
    }

    override fun initView() {

    }

    override fun getPresenter(): ServerDetailContract.IPresenter {
        // Without arguments, the id falls back to 0.
        return ServerDetailPresenter(this, arguments?.getInt(EXTRA_SERVER_ID) ?: 0)
    }

    override fun showServerDetail(serverDetail: ServerDetail) {
        titleBar.setTitle(serverDetail.title)
        ImageUtils.loadCenterCropImage(view!!.findViewById<ImageView>(R.id.iv_server_avatar), serverDetail.cover)
        view!!.findViewById<TextView>(R.id.tv_server_title).text = serverDetail.title
        val numberFormatter = NumberFormatter.get("#.##")
        // A zero standard price hides its row instead of showing a zero amount, while the member
        // price row below is always filled.
        if (serverDetail.mart_amount != 0.0) {
            view!!.findViewById<TextView>(R.id.tv_server_market_price).text = "￥ ${numberFormatter.format(serverDetail.mart_amount)} 标准价"
        } else {
            view!!.findViewById<TextView>(R.id.tv_server_market_price).visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.tv_server_member_price).text = "￥ ${numberFormatter.format(serverDetail.member_amount)} VIP价"
        view!!.findViewById<DrawableTextView>(R.id.tv_server_provider).text = "服务商: ${serverDetail.provider_name}"
        view!!.findViewById<TextView>(R.id.tv_server_address).text = "地址: ${serverDetail.address}"
        view!!.findViewById<TextView>(R.id.tv_server_contact).text = "联系电话: ${serverDetail.tel}"
        WebUtils.loadWebText(view!!.findViewById<WebView>(R.id.wv_content), serverDetail.content, true)

        view!!.findViewById<TextView>(R.id.tv_server_address).setOnClickListener {
            // The coordinates and address come from this detail, captured when the listener is
            // set.
            MapUtils.openMap(hostActivity, serverDetail.lat, serverDetail.lon, serverDetail.address)
        }

        // The apply button is shown and wired only here, so tapping it before a detail arrives
        // opens nothing.
        view!!.findViewById<Button>(R.id.btn_apply).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.btn_apply).setOnClickListener {
            start(ServerBuyFragment.newInstance(serverDetail))
        }
        view!!.findViewById<DrawableTextView>(R.id.tv_server_provider).setOnClickListener {
            start(ProviderDetailFragment.newInstance(serverDetail.provider_id, serverDetail.provider_name))
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the view still exists, before the superclass tears the
        // view down.
        view!!.findViewById<WebView>(R.id.wv_content)?.destroy()
        super.onDestroyView()
    }
}
