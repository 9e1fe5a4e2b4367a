/*
 * Binds wallet bill entries to rows that show the entry's name, its created time and a signed,
 * formatted amount.
 */
package com.zallevan.zccity.adapter.personal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.entity.personal.BillList
import com.zallevan.zccity.utils.NumberFormatter

class BillAdapter : BaseQuickAdapter<BillList.BillBean, BaseViewHolder>(R.layout.item_personal_wallet_bill) {
    override fun convert(helper: BaseViewHolder, item: BillList.BillBean) {
        // Outflow amounts are negated before formatting, so an "outflow" entry with amount 12.5 is
        // formatted as -12.5 and gets the negative form.
        val isOutflow = item.type == "outflow"
        helper.setText(R.id.tv_bill_title, item.name)
                .setText(R.id.tv_bill_time, item.created_time)
                .setText(R.id.tv_bill_amount, NumberFormatter.get("+#.##;- #.##").format(if (isOutflow) -item.amount else item.amount))
    }
}
