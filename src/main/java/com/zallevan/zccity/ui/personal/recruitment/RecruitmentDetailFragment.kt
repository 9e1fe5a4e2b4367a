/*
 * Shows one recruitment record as a detail page. The record id travels in the fragment arguments,
 * is handed to a new presenter, and the presenter calls back into showRecruimentDetail, which
 * fills four text views: position, a coloured salary line, a tab-separated summary line and the
 * free-text remark.
 */
package com.zallevan.zccity.ui.personal.recruitment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.recruitment.RecruitmentDetail
import com.zallevan.zccity.extension.getColor

class RecruitmentDetailFragment :
    BaseMVPFragment<RecruitmentDetailContract.IPresenter>(),
    RecruitmentDetailContract.IView {
    companion object {
        private const val EXTRA_RECRUITMENT_ID = "EXTRA_RECRUITMENT_ID"
        fun newInstance(recruitmentId: Int): RecruitmentDetailFragment {
            val fragment = RecruitmentDetailFragment()
            val args = Bundle()
            args.putInt(EXTRA_RECRUITMENT_ID, recruitmentId)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Reads the id with arguments!!, so the fragment must be created through newInstance or
     * otherwise have arguments set before the presenter is requested.
     */
    override fun getPresenter(): RecruitmentDetailContract.IPresenter = RecruitmentDetailPresenter(this, arguments!!.getInt(
        EXTRA_RECRUITMENT_ID))

    override fun getLayoutRes(): Int = R.layout.frag_recruitment_detail

    override fun initView() {
        getTitleBar().setTitle("职位详情")
    }

    override fun showRecruimentDetail(detail: RecruitmentDetail) {
        view!!.findViewById<TextView>(R.id.tv_recruitment_position).text = detail.position
        // The label "薪资: " is four characters, so index 4 is where the amount starts; for salary
        // 5000 the text is "薪资: 5000元", length 9, and the span covers indices 4 to 9, including
        // the trailing 元.
        val salaryText = SpannableString("薪资: ${detail.salary}元")
        // Colour only the amount that follows the label
        salaryText.setSpan(ForegroundColorSpan(getColor(R.color.colorAccent)), 4, salaryText.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        view!!.findViewById<TextView>(R.id.tv_recruitment_salary).text = salaryText
        // Only the exact strings "male" and "female" map to a gender; any other value, including
        // null, shows "性别不限" (no requirement).
        val sex = when(detail.sex) {
            "male" -> "男"
            "female" -> "女"
            else -> "性别不限"
        }
        // Area, experience, education and gender are joined on one line with a double tab between
        // each pair.
        view!!.findViewById<TextView>(R.id.tv_recruitment_info).text = "${detail.work_area}\t\t${detail.work_experience}\t\t${detail.education}\t\t$sex"
        view!!.findViewById<TextView>(R.id.tv_recruitment_desc).text = detail.mark
    }
}
