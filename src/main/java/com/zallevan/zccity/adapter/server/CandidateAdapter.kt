/*
 * Binds CandidateDetail rows into the candidate list layout and opens a CandidateDetailFragment
 * for the tapped row through the hosting fragment. Two color spans are built once per adapter and
 * reused by convert on every bind to tint the value part of the salary and area labels, which
 * follows a six-character prefix.
 */
package com.zallevan.zccity.adapter.server

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.recruitment.CandidateDetail
import com.zallevan.zccity.extension.getColor
import com.zallevan.zccity.ui.personal.server.candidate.CandidateDetailFragment

/**
 *  说明: 人力招募列表 adapter
 */
class CandidateAdapter(private var fragment: BaseMVPFragment<*>) :
        BaseQuickAdapter<CandidateDetail, BaseViewHolder>(R.layout.item_recruitment_candidate_list) {

    /**
     * Shared by every bind; colors the expected salary and its unit.
     */
    private val mPrimaryColorSpan: ForegroundColorSpan = ForegroundColorSpan(getColor(R.color.colorAccent))
    private val mSecondaryColorSpan: ForegroundColorSpan = ForegroundColorSpan(getColor(R.color.colorFontSecondary))


    init {
        setOnItemClickListener { _, _, position ->
            // 推荐人才点击
            getItem(position)?.let {
                // Only talent_pool_id is handed over, and a position with no item does nothing.
                fragment.start(CandidateDetailFragment.newInstance(it.talent_pool_id))
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: CandidateDetail) {
        helper.setText(R.id.tv_candidate_name, item.name)
        val salary = "期望薪资: " + item.expect_salary + "元"
        val span = SpannableString(salary)
        // Index 6 skips the label, colon and space, so for expect_salary 8000 the text "期望薪资:
        // 8000元" is colored from "8000" through "元".
        span.setSpan(mPrimaryColorSpan, 6, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_candidate_salary, span)
        val info = SpannableStringBuilder()
        // Joins sex, age, education and work years with slashes, e.g. "男/25岁/本科/3年经验".
        info.append(item.sex).append("/").append(item.age)
                .append("岁/").append(item.education)
                .append("/").append(item.work_years).append("年经验")
        helper.setText(R.id.tv_candidate_info, info)

        val area = "意向地区: " + item.expect_area
        val areaSpan = SpannableString(area)
        areaSpan.setSpan(mSecondaryColorSpan, 6, areaSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_candidate_area, areaSpan)
        helper.setText(R.id.tv_candidate_position, "期望职位: " + item.expect_position)
    }


}
