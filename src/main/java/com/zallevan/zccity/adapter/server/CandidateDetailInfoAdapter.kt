/*
 * Renders each label/value pair as one line "label:  value"; a null value comes out as the text
 * "null", e.g. ("学历", null) gives "学历:  null".
 */
package com.zallevan.zccity.adapter.server

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R

/**
 *  说明: 求职详情章节列表
 */
class CandidateDetailInfoAdapter : BaseQuickAdapter<Pair<String, String?>, BaseViewHolder>(R.layout.item_candidate_detail_list) {
    override fun convert(helper: BaseViewHolder, item: Pair<String, String?>) {
        helper.setText(R.id.tv_candidate_info, StringBuilder(item.first).append(":  ").append(item.second))
    }
}
