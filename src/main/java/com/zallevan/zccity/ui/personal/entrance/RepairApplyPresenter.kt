/*
 * Checks the repair form and, when every field passes, submits it through two chained requests.
 * The photos are uploaded first, and the file names that the upload returns are sent to
 * applyRepair together with the form values. Both requests report through a
 * ProgressDataLoadAdapter bound to the view. applySuccess runs only after the second request
 * returns non-null data.
 */
package com.zallevan.zccity.ui.personal.entrance

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.OSSUploadResult
import com.zallevan.zccity.repository.ProgressDataLoadAdapter
import com.zallevan.zccity.ui.personal.entrance.RepairApplyContract.IView

class RepairApplyPresenter(view: IView) : BaseMVPPresenter<IView>(view), RepairApplyContract.IPresenter {
    override fun start() {
    }

    override fun apply(
        name: String, mobile: String, roomNumber: String, description: String, filePaths: List<String>
    ) {
        if (valid(
                name = name,
                mobile = mobile,
                roomNumber = roomNumber,
                description = description,
                filePaths = filePaths
            )
        ) {


            // 上传图片
            mRepositoryManager.uploadImages(filePaths, listener = object :
                ProgressDataLoadAdapter<OSSUploadResult>(mView) {
                // If the upload result is null, applyRepair is never called and the view gets no
                // success callback.
                override fun onLoadSucceed(data: OSSUploadResult?) {
                    if (data != null) {
                        // The inner listener's data parameter shadows this one, but imageNames is
                        // read here, so it takes fileNames from the upload result.
                        mRepositoryManager.applyRepair(
                            name = name, mobile = mobile, roomNumber = roomNumber, description = description,
                            imageNames = data.fileNames, listener = object :
                                ProgressDataLoadAdapter<BaseEntity>(mView) {
                                override fun onLoadSucceed(data: BaseEntity?) {
                                    if (data != null) {
                                        mView.applySuccess()
                                    }
                                }
                            })
                    }
                }
            })
        }
    }

    /**
     * Fields are checked in the order room number, name, mobile, description, then photos, and
     * only the first failure's tip is shown. isBlank treats whitespace as empty, so a room number
     * of "  " fails at the first check.
     */
    private fun valid(
        name: String, mobile: String, roomNumber: String, description: String, filePaths: List<String>
    ): Boolean {

        if (roomNumber.isBlank()) {
            mView.showTips("房间号不能为空")
            return false
        }

        if (name.isBlank()) {
            mView.showTips("联系姓名不能为空")
            return false
        }

        if (mobile.isBlank()) {
            mView.showTips("联系电话不能为空")
            return false
        }

        if (description.isBlank()) {
            mView.showTips("报修说明不能为空")
            return false
        }

        if (filePaths.isEmpty()) {
            mView.showTips("照片不能为空")
            return false
        }

        return true
    }
}
