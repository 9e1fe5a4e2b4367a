/*
 * Validates a staff-wanted posting, sends it through the repository, and loads the district list
 * for the area picker. Results go back only through the view callbacks: postSuccess,
 * showDistrictListDialog and showTips.
 */
package com.zallevan.zccity.ui.personal.recruitment

import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.recruitment.DistrictList
import com.zallevan.zccity.entity.recruitment.PostRecruitmentRequest
import com.zallevan.zccity.repository.ProgressDataLoadAdapter

class RecruitmentPostPresenter(view: RecruitmentPostContract.IView) : BaseMVPPresenter<RecruitmentPostContract.IView>(view), RecruitmentPostContract.IPresenter {
    override fun start() {
    }

    /**
     * 发布人才需求
     */
    override fun postRecruitment(position: String, education: String, major: String, age: String, exp: String, area: String, desc: String, salary: String, peopleNum: String, sex: String, mark: String) {
        // Username and phone come from stored preferences, not from the form, and are added to
        // every request.
        val username = PrefUtils.getString("USERNAME")      //用户名
        val phone = PrefUtils.getString("PHONE")            //手机号
        val request = PostRecruitmentRequest(username, phone, position, education, major, age, exp, area, desc, salary, peopleNum, sex, mark)
        // Fields are checked in this fixed order, and only the first blank one is reported. For
        // example, with both position and salary blank, the user sees only "职位不能为空".
        val emptyTips = when {
            position.isBlank() -> "职位"
            education.isBlank() -> "学历"
            major.isBlank() -> "专业"
            age.isBlank() -> "年龄"
            exp.isBlank() -> "工作经验"
            area.isBlank() -> "工作区域"
            salary.isBlank() -> "薪资"
            peopleNum.isBlank() -> "需求人数"
            mark.isBlank() -> "工作内容"
            else -> ""
        }
        // Returns before any network call, so a blank field never reaches the repository.
        if (emptyTips.isNotBlank()) {
            mView.showTips("${emptyTips}不能为空")
            return
        }

        mRepositoryManager.postRecruitment(request, object : ProgressDataLoadAdapter<BaseEntity>(mView) {
            override fun onLoadSucceed(data: BaseEntity?) {
                // The success callback fires only when the response entity is non-null.
                data?.let {
                    mView.postSuccess()
                }
            }
        })
    }

    /**
     * 获取发布人才需求时的区域列表
     */
    override fun getDistricList() {
        mRepositoryManager.getDistrictList(object : ProgressDataLoadAdapter<DistrictList>(mView) {
            override fun onLoadSucceed(data: DistrictList?) {
                data?.let {
                    // An empty list gives a tip instead of opening a picker with nothing to
                    // choose.
                    if (it.districtList.isEmpty()) mView.showTips("地区列表为空") else mView.showDistrictListDialog(it.districtList)
                }
            }
        })
    }

}
