/*
 * Lists service orders, each with a cover image, title, summary, formatted amount and buyer count.
 * Tapping a row opens the order detail page for its service_order_id in the host activity of the
 * given fragment. BaseExtendViewHolder provides the centre-crop image loading that a plain holder
 * lacks.
 */
package com.zallevan.zccity.adapter.personal

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerOrderDetail
import com.zallevan.zccity.ui.personal.server.detail.ServerOrderDetailFragment
import com.zallevan.zccity.utils.NumberFormatter

class ServerOrderAdapter(var fragment: BaseMVPFragment<*>)
    : BaseQuickAdapter<ServerOrderDetail, BaseExtendViewHolder>(R.layout.item_server_order) {

    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                getItem(position)?.let {
                    fragment.hostActivity.start(ServerOrderDetailFragment.newInstance(it.service_order_id))
                }
            }
        }
    }

    /**
     * Created once per adapter and reused for every row, rather than built inside each convert
     * call.
     */
    private val mDecimalFormat = NumberFormatter.get("#.##")

    override fun convert(helper: BaseExtendViewHolder, item: ServerOrderDetail) {
        helper.loadCenterCropImage(R.id.iv_server_order, item.cover)
                .setText(R.id.tv_server_order_name, item.title)
                .setText(R.id.tv_server_order_intro, item.summary)
                .setText(R.id.tv_server_amount, "￥ " + mDecimalFormat.format(item.amount))
                .setText(R.id.tv_server_sale_number, "${item.buy_num}人购买")
    }

}
