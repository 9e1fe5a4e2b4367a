/*
 * Lists talent-demand postings. Each row shows the position, the work area, the education and the
 * salary, with only the salary amount tinted in the primary colour. Tapping a row opens the detail
 * page for that posting's talent_id in the host activity of the given fragment.
 */
package com.zallevan.zccity.adapter.personal

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.recruitment.RecruitmentDetail
import com.zallevan.zccity.extension.getColor
import com.zallevan.zccity.ui.personal.recruitment.RecruitmentDetailFragment

class RecruitmentAdapter(var fragment: BaseMVPFragment<*>)
    : BaseQuickAdapter<RecruitmentDetail, BaseViewHolder>(R.layout.item_recruitment_list) {
    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // A null item skips the navigation, so no detail page opens.
                getItem(position)?.let {
                    fragment.hostActivity.start(RecruitmentDetailFragment.newInstance(it.talent_id))
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: RecruitmentDetail) {
        val spannable = SpannableStringBuilder("薪资: ")
        // n marks where the label ends. The label "薪资: " is four characters long, so the span runs
        // from index 4 to the end and tints only "￥" plus the salary.
        val n = spannable.length
        spannable.append("￥" + item.salary)
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the span from being
        // tinted.
        spannable.setSpan(ForegroundColorSpan(item.getColor(R.color.colorPrimary)),
                n, spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        helper.setText(R.id.tv_item_recruitment_name, item.position)
                .setText(R.id.tv_item_recruitment_address, item.work_area)
                .setText(R.id.tv_item_recruitment_salary, spannable)
                .setText(R.id.tv_item_recruitment_education, "学历: ${item.education}")
    }

}
