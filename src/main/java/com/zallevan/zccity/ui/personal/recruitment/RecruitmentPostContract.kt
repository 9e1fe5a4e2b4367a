/*
 * Defines the view and presenter pair for the recruitment posting form. The presenter supplies
 * district choices for the view to show in a dialog and submits the filled-in form, and the view's
 * postSuccess is the callback for a completed post.
 */
package com.zallevan.zccity.ui.personal.recruitment

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.recruitment.DistrictList

interface RecruitmentPostContract {
    interface IView : IContainerView {
        fun showDistrictListDialog(districtList: List<DistrictList.DistrictBean>)
        fun postSuccess()
    }
    interface IPresenter : IMVPPresenter<IView> {
        fun getDistricList()
        /**
         * Every form field, including age, salary and the number of people, is passed as a String,
         * so any parsing or checking is left to the implementing presenter.
         */
        fun postRecruitment(position: String,
                            education: String,
                            major: String,
                            age: String,
                            exp: String,
                            area: String,
                            desc: String,
                            salary: String,
                            peopleNum: String,
                            sex: String,
                            mark: String)
    }
}
