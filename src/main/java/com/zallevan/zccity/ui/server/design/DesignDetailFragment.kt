/*
 * Shows one design service whose ServerDetail is passed in through the fragment arguments.
 * newInstance stores the parcel, and mServerDetail reads it lazily. From that argument the
 * fragment takes only the title and the service_id it hands to the presenter. The body fields are
 * filled only when the presenter calls showServerDetail with the data it loads. Tapping the
 * provider row or the buy button starts a provider detail or purchase fragment built from that
 * loaded data.
 */
package com.zallevan.zccity.ui.server.design

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.extension.loadUrl
import com.zallevan.zccity.ui.server.server.ServerBuyFragment
import com.zallevan.zccity.utils.NumberFormatter

class DesignDetailFragment : BaseMVPFragment<DesignDetailContract.IPresenter>(), DesignDetailContract.IView {
    companion object {

        private const val EXTRA_SERVER_DETAIL = "EXTRA_SERVER_DETAIL"

        /**
         * The parcel must be put here, because mServerDetail force-unwraps arguments and casts the
         * parcel; a fragment created without this factory fails the first time mServerDetail is
         * read.
         */
        fun newInstance(serverDetail: ServerDetail): DesignDetailFragment {
            val fragment = DesignDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_SERVER_DETAIL, serverDetail)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mServerDetail: ServerDetail by lazy {
        arguments!!.getParcelable<ServerDetail>(EXTRA_SERVER_DETAIL) as ServerDetail
    }

    override fun getPresenter(): DesignDetailContract.IPresenter {
        // Only the id is taken from the argument; the body of the screen shows whatever the
        // presenter loads for that id, not the argument's other fields.
        return DesignDetailPresenter(this, mServerDetail.service_id)
    }

    override fun initView() {
        titleBar.setTitle(mServerDetail.title)
    }

    override fun showServerDetail(serverDetail: ServerDetail) {
        view!!.findViewById<ImageView>(R.id.iv_server_avatar).loadUrl(serverDetail.cover)
        view!!.findViewById<TextView>(R.id.tv_server_provider).text = "@${serverDetail.provider_name}"
        view!!.findViewById<TextView>(R.id.tv_server_param).text = serverDetail.parameter
        // The price text is the yuan sign followed by member_amount formatted with the #.##
        // pattern.
        view!!.findViewById<TextView>(R.id.tv_server_price).text = "￥" +
                NumberFormatter.get("#.##").format(serverDetail.member_amount)
        view!!.findViewById<ImageView>(R.id.iv_provider_avatar).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_server_provider2).text = serverDetail.provider_name

        // Both listeners are set again each time data arrives and capture that call's
        // serverDetail, so a reload replaces them with the newer provider and purchase data.
        view!!.findViewById<LinearLayout>(R.id.ll_server_provider).setOnClickListener {
            start(ProviderDetailFragment.newInstance(serverDetail.provider_id, serverDetail.provider_name))
        }

        view!!.findViewById<Button>(R.id.btn_buy).setOnClickListener {
            start(ServerBuyFragment.newInstance(serverDetail))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_server_design_detail
    }
}
