/*
 * Displays one service order's status, service info, fee, order numbers and buyer details. The
 * order id travels in the fragment arguments into ServerOrderDetailPresenter, which calls
 * showOrderDetail once the data loads. Optional company and remark rows are hidden when empty.
 */
package com.zallevan.zccity.ui.personal.server.detail

import android.os.Bundle
import android.view.View

import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerOrderDetail
import com.zallevan.zccity.extension.loadUrl
import com.zallevan.zccity.utils.NumberFormatter

import kotlinx.android.synthetic.main.frag_server_order_detail.*

class ServerOrderDetailFragment : BaseMVPFragment<ServerOrderDetailContract.IPresenter>(), ServerOrderDetailContract.IView {

    override fun getLayoutRes() = R.layout.frag_server_order_detail

    override fun getPresenter(): ServerOrderDetailContract.IPresenter {
        // arguments!! throws if the fragment was not created through newInstance, because only
        // that path sets EXTRA_ORDER_ID.
        return ServerOrderDetailPresenter(this, arguments!!.getInt(EXTRA_ORDER_ID))
    }

    companion object {

        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        fun newInstance(orderId: Int): ServerOrderDetailFragment {

            return ServerOrderDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_ORDER_ID, orderId)
                }
            }
        }
    }

    override fun initView() {
        titleBar.title = "服务订单详情"
    }

    override fun showOrderDetail(serverOrderDetail: ServerOrderDetail) {
        // Only status codes 0, 1 and 2 have labels; any other value leaves the status text blank.
        tv_server_order_status.text = when (serverOrderDetail.status) {
            0 -> "未开始"
            1 -> "进行中"
            2 -> "已完成"
            else -> ""
        }
        iv_server_avatar.loadUrl(serverOrderDetail.cover)
        tv_server_title.text = serverOrderDetail.title
        tv_server_summary.text = serverOrderDetail.summary
        // One formatter with the "#.##" pattern is reused for both fee fields, so they always
        // match.
        val decimalFormat = NumberFormatter.get("#.##")
        tv_server_fee.text = "￥" + decimalFormat.format(serverOrderDetail.amount)
        tv_server_provider.text = serverOrderDetail.provider_name
        tv_server_contact.text = serverOrderDetail.tel

        // The same amount appears again in the payment section.
        tv_server_fee2.text = "￥" + decimalFormat.format(serverOrderDetail.amount)
        // The payment method label is fixed rather than taken from the order data.
        tv_server_payment.text = "钱包支付"

        tv_server_order_sn.text = serverOrderDetail.order_sn
        tv_server_order_time.text = serverOrderDetail.created_time
        tv_server_order_code.text = serverOrderDetail.charge_code

        tv_user_name.text = serverOrderDetail.name
        tv_user_phone.text = serverOrderDetail.mobile

        tv_user_company.text = serverOrderDetail.company
        // isNotBlank hides the row for an empty company or one made only of whitespace.
        ll_user_company.visibility = if (serverOrderDetail.company.isNotBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tv_user_mark.text = serverOrderDetail.mark
        // The remark row follows the same blank check as the company row.
        ll_user_mark.visibility = if (serverOrderDetail.mark.isNotBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
