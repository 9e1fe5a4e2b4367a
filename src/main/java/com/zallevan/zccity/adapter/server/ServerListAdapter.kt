/*
 * Lists services with cover, title, summary and two prices, and opens ServerDetailFragment with
 * the tapped item. Both price lines are rebuilt in convert from adapter-level builders and one
 * shared color span, so each bind clears and refills them before handing them to the view.
 */
package com.zallevan.zccity.adapter.server

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.extension.getColor
import com.zallevan.zccity.ui.server.server.ServerDetailFragment
import com.zallevan.zccity.utils.NumberFormatter

class ServerListAdapter(var fragment: BaseMVPFragment<*>) : BaseQuickAdapter<ServerDetail, BaseExtendViewHolder>(R.layout.item_server_list) {

    companion object {
        /**
         * Both prefixes are four characters long; the span start index 4 in convert relies on that
         * length.
         */
        private const val MEMBER_PRE = "会员价:"
        private const val MARKET_PRE = "标准价:"
    }

    private val mForeSpan = ForegroundColorSpan(getColor(R.color.colorAccent))
    /**
     * Reused for every row; clear() at the start of each bind keeps text from earlier rows out.
     */
    private val mMemberPrice = SpannableStringBuilder()
    private val mMarketPrice = SpannableStringBuilder()
    private val mDecimalFormat = NumberFormatter.get("#.##")

    init {
        setOnItemClickListener { _, _, position ->
            // 服务详情点击
            getItem(position)?.let {
                fragment.start(ServerDetailFragment.newInstance(it))
            }
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: ServerDetail) {
        helper.loadCenterCropImage(R.id.iv_server_background, item.cover)
                .setText(R.id.tv_server_title, item.title)
                .setText(R.id.tv_server_desc, item.summary)

        mMemberPrice.clear()
        // Colors from "￥" to the end: if member_amount 12.5 is formatted as "12.5", the text
        // "会员价:￥12.5" has length 9 and the span covers 4 until 9.
        mMemberPrice.append(MEMBER_PRE).append("￥")
                .append(mDecimalFormat.format(item.member_amount)).setSpan(mForeSpan, 4, mMemberPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_server_price, mMemberPrice)

        mMarketPrice.clear()
        mMarketPrice.append(MARKET_PRE).append("￥")
                .append(mDecimalFormat.format(item.mart_amount)).setSpan(mForeSpan, 4, mMarketPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_server_price_origin, mMarketPrice)
    }
}
