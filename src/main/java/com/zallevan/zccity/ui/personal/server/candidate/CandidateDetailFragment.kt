/*
 * Shows a candidate profile as two label and value lists plus text sections. The candidate id
 * travels through the fragment arguments to the presenter. initView sets up both RecyclerViews.
 * The presenter then calls showCandidateDetail to fill the basic and expectation lists. For the
 * work experience and contact block, it calls either showCandidateExpContact or whenNeedVip, and
 * both make the block's containers visible first.
 */
package com.zallevan.zccity.ui.personal.server.candidate

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.telbelix.base.util.DisplayUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.server.CandidateDetailInfoAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.recruitment.CandidateDetail
import com.zallevan.zccity.entity.recruitment.CandidateExpContact
import com.zallevan.zccity.widget.LinearSpaceDecoration
import kotlinx.android.synthetic.main.frag_candidate_detail.*

/**
 * 人才简介
 */
class CandidateDetailFragment : BaseMVPFragment<CandidateDetailContract.IPresenter>(),
        CandidateDetailContract.IView {

    companion object {
        private const val EXTRA_CANDIDATE_ID = "EXTRA_CANDIDATE_ID"

        /**
         * The id goes into the arguments bundle because getPresenter reads it back from there.
         */
        fun newInstance(candidateId: Int): CandidateDetailFragment {
            val fragment = CandidateDetailFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_CANDIDATE_ID, candidateId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // These are two separate instances of the same adapter type, one for basic info and one for
    // job expectations. They are lazy, so each is created on first use in initView.
    private val mInfoAdapter: CandidateDetailInfoAdapter by lazy { CandidateDetailInfoAdapter() }
    private val mExpectAdapter: CandidateDetailInfoAdapter by lazy { CandidateDetailInfoAdapter() }

    override fun getLayoutRes(): Int = R.layout.frag_candidate_detail

    override fun getPresenter(): CandidateDetailContract.IPresenter {
        // arguments!! requires the fragment to be created through newInstance; without a bundle,
        // this call throws.
        return CandidateDetailPresenter(this, arguments!!.getInt(EXTRA_CANDIDATE_ID))
    }

    override fun initView() {
        titleBar.setTitle("人才简介")
        val infoLayoutManager = LinearLayoutManager(context)
        // Auto-measure and disabled nested scrolling let each list take the height of all its rows
        // instead of scrolling on its own.
        infoLayoutManager.isAutoMeasureEnabled = true
        rv_candidate_info.layoutManager = infoLayoutManager
        rv_candidate_info.isNestedScrollingEnabled = false
        rv_candidate_info.adapter = mInfoAdapter
        // Both lists use the same 4dp spacing decoration.
        rv_candidate_info.addItemDecoration(LinearSpaceDecoration(DisplayUtils.dp2px(4F), true))

        val expectLayoutManager = LinearLayoutManager(context)
        expectLayoutManager.isAutoMeasureEnabled = true
        rv_candidate_expect_info.layoutManager = expectLayoutManager
        rv_candidate_expect_info.isNestedScrollingEnabled = false
        rv_candidate_expect_info.adapter = mExpectAdapter
        rv_candidate_expect_info.addItemDecoration(LinearSpaceDecoration(DisplayUtils.dp2px(4F), true))
    }

    // Rows appear in the order they are added. Values can be null and are passed to the adapter as
    // they are, so a missing field still keeps its labelled row.
    override fun showCandidateDetail(detail: CandidateDetail) {
        val infoDatas: ArrayList<Pair<String, String?>> = ArrayList()
        infoDatas.add(Pair("姓名", detail.name))
        infoDatas.add(Pair("性别", detail.sex))
        infoDatas.add(Pair("学历", detail.education))
        infoDatas.add(Pair("所在地", detail.location))
        infoDatas.add(Pair("出生年月", detail.birthday))
        infoDatas.add(Pair("工作年限", detail.work_years))
        mInfoAdapter.setNewData(infoDatas)

        val expectDatas: ArrayList<Pair<String, String?>> = ArrayList()
        expectDatas.add(Pair("求职状态", detail.job_status))
        expectDatas.add(Pair("工作性质", detail.job_nature))
        expectDatas.add(Pair("期望行业", detail.expect_industry))
        expectDatas.add(Pair("期望职位", detail.expect_position))
        expectDatas.add(Pair("期望地区", detail.expect_area))
        expectDatas.add(Pair("期望薪资", detail.expect_salary))
        mExpectAdapter.setNewData(expectDatas)

        // Education experience goes to a plain text view, not to either list.
        tv_candidate_education.text = detail.education_experience
    }

    // This is the unlocked path. The shared containers open first, then the work experience and
    // link text views are shown and filled.
    override fun showCandidateExpContact(expContact: CandidateExpContact) {
        showWorkExpAndContact()
        tv_candidate_work_exp.visibility = View.VISIBLE
        tv_candidate_work_exp.text = expContact.work_experience
        tv_candidate_contact.visibility = View.VISIBLE
        tv_candidate_contact.text = expContact.link
    }

    // This opens the same containers as the unlocked path but shows only the two VIP notices. The
    // experience and contact text views are not touched.
    override fun whenNeedVip() {
        showWorkExpAndContact()
        tv_candidate_work_need_vip.visibility = View.VISIBLE
        tv_candidate_contact_need_vip.visibility = View.VISIBLE
    }

    // Both outcomes call this, so the section appears whichever way the contact request ends.
    private fun showWorkExpAndContact() {
        ll_work_exp.visibility = View.VISIBLE
        ll_candidate_contact.visibility = View.VISIBLE
    }

}
