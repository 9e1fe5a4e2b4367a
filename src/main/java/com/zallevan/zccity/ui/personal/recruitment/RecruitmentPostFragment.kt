/*
 * Lets the user fill in a staff-wanted posting and hands it to the presenter. Education and salary
 * are chosen from fixed list dialogs. Tapping the area field asks the presenter to load districts,
 * and the presenter calls back into showDistrictListDialog, which builds a two-level
 * district/business-area picker. On a successful post the presenter calls postSuccess, which shows
 * a tip and leaves the screen.
 */
package com.zallevan.zccity.ui.personal.recruitment

import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.recruitment.DistrictList
import com.zallevan.zccity.widget.dialog.ListDialog
import kotlinx.android.synthetic.main.frag_recruitment_post.*

class RecruitmentPostFragment : BaseMVPFragment<RecruitmentPostContract.IPresenter>(), RecruitmentPostContract.IView, View.OnClickListener {

    companion object {
        /**
         * Option lists for the education and salary dialogs; the chosen string is written into the
         * field as-is, so these exact texts are what later gets posted.
         */
        private val EDUCATION_ARRAY = arrayOf("中专/高中", "专科", "本科", "硕士", "博士", "不限")
        private val SALARY_ARRAY = arrayOf("1500-3000", "3000-4500", "4500-6000", "6000-7500", "7500-9000", "9000以上", "面议")

        fun newInstance(): RecruitmentPostFragment = RecruitmentPostFragment()
    }

    override fun getPresenter(): RecruitmentPostContract.IPresenter = RecruitmentPostPresenter(this)

    override fun getLayoutRes(): Int = R.layout.frag_recruitment_post

    override fun initView() {
        titleBar.setTitle("人才需求")

        // All fields are read only when the button is tapped, and no checks are done here; the
        // presenter rejects blank fields.
        btn_recruitment_post.setOnClickListener {
            val position: String = getString(et_recruitment_position)
            val education: String = getString(tv_recruitment_education)
            val major: String = getString(et_recruitment_major)
            val age: String = getString(et_recruitment_age)
            val exp: String = getString(et_recruitment_exp)
            val area: String = getString(tv_recruitment_area)
            val desc: String = getString(et_recruitment_desc)
            val salary: String = getString(tv_recruitment_salary)
            val peopleNum: String = getString(et_recruitment_num)
            // Male wins if both radios somehow report checked; with neither checked the request
            // carries "unknown".
            val sex: String = if (rb_recruitment_male.isChecked) "male" else if (rb_recruitment_female.isChecked) "female" else "unknown"
            val mark: String = getString(et_recruitment_mark)
            mPresenter.postRecruitment(position, education, major, age, exp, area, desc, salary, peopleNum, sex, mark)
        }

        tv_recruitment_education.setOnClickListener(this)
        tv_recruitment_salary.setOnClickListener(this)
        tv_recruitment_area.setOnClickListener(this)
    }

    override fun isShowWaiting(): Boolean = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_recruitment_education -> {
                ListDialog(context!!)
                        .setTitle("学历要求")
                        .bindData(*EDUCATION_ARRAY)
                        .setOnSelectListener(object : ListDialog.OnSelectListener {
                            override fun onSelected(index: Int, item: String) {
                                tv_recruitment_education.text = item
                            }
                        })
                        .show()
            }

            R.id.tv_recruitment_salary -> {
                ListDialog(context!!)
                        .setTitle("薪资待遇")
                        .bindData(*SALARY_ARRAY)
                        .setOnSelectListener(object : ListDialog.OnSelectListener {
                            override fun onSelected(index: Int, item: String) {
                                tv_recruitment_salary.text = item
                            }
                        })
                        .show()
            }

            R.id.tv_recruitment_area -> {
                // No picker is built here: the presenter loads districts asynchronously and calls
                // back showDistrictListDialog only when the returned list is non-empty.
                mPresenter.getDistricList()
            }
        }
    }

    /**
     * 显示工作区域列表选择
     */
    override fun showDistrictListDialog(districtList: List<DistrictList.DistrictBean>) {
        // Two parallel lists are built in one pass, so options2Items[i] holds the business-area
        // names of the district at options1Items[i]; the picker's linked second column depends on
        // this index alignment.
        val options1Items: MutableList<String> = mutableListOf()
        val options2Items: MutableList<List<String>> = mutableListOf()

        for (districtBean in districtList) {

            //该区域下的商圈集合
            val cbdNameList: MutableList<String> = mutableListOf()

            for (cbdBean in districtBean.areaList) {
                cbdNameList.add(cbdBean.areaName)
            }

            options2Items.add(cbdNameList)

            options1Items.add(districtBean.districtName)
        }

        // The picker's indices map straight back into districtList. For example, district index 1
        // and area index 0 give districtList[1].districtName with areaList[0].areaName appended
        // and no separator. options3 is unused because only two levels are set.
        val pvOptions = OptionsPickerBuilder(context!!, OnOptionsSelectListener { options1, options2, options3, v ->
            val area = districtList[options1].districtName + districtList[options1].areaList[options2].areaName
            tv_recruitment_area.text = area
        })
                .setTitleText("请选择所在区域")

                .setSelectOptions(0, 0)
                .isRestoreItem(true)
                .build<String>()

        pvOptions.setPicker(options1Items, options2Items)
        pvOptions.show()
    }

    // After the tip, pop() removes this fragment, so the form is not reused after posting.
    override fun postSuccess() {
        showTips("发布成功")
        pop()
    }
}
