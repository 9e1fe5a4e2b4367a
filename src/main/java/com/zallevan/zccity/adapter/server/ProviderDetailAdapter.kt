/*
 * Lists a provider's services with cover, member price, title and the provider name passed in at
 * construction. Taps route by provider_code: design items open DesignDetailFragment through
 * startWithPopTo, and every other item is pushed as a ServerDetailFragment.
 */
package com.zallevan.zccity.adapter.server

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.ui.server.design.DesignDetailFragment
import com.zallevan.zccity.ui.server.server.ServerDetailFragment
import com.zallevan.zccity.utils.NumberFormatter

class ProviderDetailAdapter(var fragment: BaseMVPFragment<*>, private val providerName: String) : BaseQuickAdapter<ServerDetail, BaseExtendViewHolder>(R.layout.item_server_provider_detail) {

    private val mDecimalFormat = NumberFormatter.get("#.##")

    init {
        setOnItemClickListener { _, _, position ->
            // 服务提供商详情点击
            getItem(position)?.let {
                if (it.provider_code == "design") {
                    // DesignDetailFragment's class and true are passed with the new fragment, so
                    // design items take the pop-to route instead of a plain start.
                    fragment.startWithPopTo(DesignDetailFragment.newInstance(it),
                            DesignDetailFragment::class.java, true)
                } else {
                    fragment.start(ServerDetailFragment.newInstance(it))
                }
            }

        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: ServerDetail) {
        // The provider name is the same on every row, prefixed with "@"; only cover, price and
        // title vary per item.
        helper.loadCenterCropImage(R.id.iv_server_background, item.cover)
                .setText(R.id.tv_server_price, "￥" + mDecimalFormat.format(item.member_amount))
                .setText(R.id.tv_server_title, item.title)
                .setText(R.id.tv_server_provider, "@$providerName")
    }

}
