/*
 * Declares the view and presenter pair for the repair application form: the presenter's apply
 * takes the form values and photo paths, and it calls applySuccess on the view when submission
 * succeeds.
 */
package com.zallevan.zccity.ui.personal.entrance

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface RepairApplyContract {
    interface IView : IContainerView {
        /**
         * 报修出入申请成功
         */
        fun applySuccess()
    }

    interface IPresenter : IMVPPresenter<IView> {

        /**
         * 报修出入申请
         * 1.先上传图片
         * 2.再提交申请出入数据
         */
        fun apply(
            name: String, mobile: String, roomNumber: String, description: String, filePaths: List<String>
        )
    }
}
