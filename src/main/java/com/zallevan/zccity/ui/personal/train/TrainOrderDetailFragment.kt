/*
 * Shows one training order's details. The order id travels in the fragment arguments and is read
 * when the presenter is created. The presenter then loads the order and calls showOrderDetail,
 * which fills the status, course, fee, order and trainee fields and hides the rows that have no
 * content.
 */
package com.zallevan.zccity.ui.personal.train

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.train.TrainOrderDetail
import com.zallevan.zccity.extension.loadUrl
import com.zallevan.zccity.utils.NumberFormatter

class TrainOrderDetailFragment : BaseMVPFragment<TrainOrderDetailContract.IPresenter>(), TrainOrderDetailContract.IView {

    companion object {
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * Use this factory, not the bare constructor, because getPresenter reads the id from the
         * arguments it sets.
         */
        fun newInstance(orderId: Int): TrainOrderDetailFragment {
            val fragment = TrainOrderDetailFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_ORDER_ID, orderId)
            fragment.arguments = bundle

            return fragment
        }
    }


    override fun getLayoutRes() = R.layout.frag_train_order_detail

    override fun getPresenter(): TrainOrderDetailContract.IPresenter {
        // arguments!! throws if the fragment was built without newInstance.
        return TrainOrderDetailPresenter(this, arguments!!.getInt(EXTRA_ORDER_ID))
    }

    override fun initView() {
        titleBar.setTitle("培训订单详情")
    }

    @SuppressLint("SetTextI18n")
    override fun showOrderDetail(orderDetail: TrainOrderDetail) {
        // Status codes 0, 1 and 2 map to not started, in progress and completed; any other value
        // leaves the label empty.
        view!!.findViewById<TextView>(R.id.tv_train_order_status).text = when (orderDetail.status) {
            0 -> "未开始"
            1 -> "进行中"
            2 -> "已完成"
            else -> ""
        }

        view!!.findViewById<ImageView>(R.id.iv_train_avatar).loadUrl(orderDetail.cover)
        view!!.findViewById<TextView>(R.id.tv_train_title).text = orderDetail.title
        view!!.findViewById<TextView>(R.id.tv_train_summary).text = orderDetail.summary
        view!!.findViewById<TextView>(R.id.tv_train_fee).text = "￥${NumberFormatter.get("#.##").format(orderDetail.apply_fee)}"
        view!!.findViewById<TextView>(R.id.tv_train_time).text = orderDetail.train_time
        view!!.findViewById<TextView>(R.id.tv_train_address).text = orderDetail.address

        // Uses the same prefix and "#.##" pattern as tv_train_fee, so the two fee fields always
        // show identical text.
        view!!.findViewById<TextView>(R.id.tv_train_fee2).text = "￥${NumberFormatter.get("#.##").format(orderDetail.apply_fee)}"
        // The payment method is a fixed wallet label, not a field of the order.
        view!!.findViewById<TextView>(R.id.tv_train_payment).text = "钱包支付"
        view!!.findViewById<TextView>(R.id.tv_train_order_sn).text = orderDetail.order_sn
        view!!.findViewById<TextView>(R.id.tv_train_order_time).text = orderDetail.created_time
        view!!.findViewById<TextView>(R.id.tv_train_order_code).text = orderDetail.charge_code

        view!!.findViewById<TextView>(R.id.tv_trainee_name).text = orderDetail.name
        view!!.findViewById<TextView>(R.id.tv_trainee_phone).text = orderDetail.mobile
        view!!.findViewById<TextView>(R.id.tv_trainee_company).text = orderDetail.company
        // isBlank hides the company row for both "" and whitespace-only strings such as "  "; the
        // position row below follows the same rule.
        view!!.findViewById<LinearLayout>(R.id.ll_trainee_company).visibility = if (orderDetail.company.isBlank()) View.GONE else View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_trainee_position).text = orderDetail.position
        view!!.findViewById<LinearLayout>(R.id.ll_trainee_position).visibility = if (orderDetail.position.isBlank()) View.GONE else View.VISIBLE
        // The remark row is hidden for every order, whatever data arrives.
        view!!.findViewById<LinearLayout>(R.id.ll_trainee_mark).visibility = View.GONE
    }

}
