/*
 * Loads the push setting when the presenter starts and writes changes through the repository. On
 * load, a push_status of 1 becomes true, and the server's start and end strings are passed through
 * unchanged. After a successful update, updatePushSetting echoes back exactly the arguments it
 * sent, so the view refreshes only the non-null field.
 */
package com.zallevan.zccity.ui.personal.setting

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.system.PushSetting
import com.zallevan.zccity.repository.ContainerDataLoadAdapter
import com.zallevan.zccity.repository.ProgressDataLoadAdapter

class PushSettingPresenter(view: PushSettingContract.IView): BaseMVPPresenter<PushSettingContract.IView>(
		view), PushSettingContract.IPresenter {

	override fun start() {getPushSetting()}

	override fun getPushSetting() {
		mRepositoryManager.getPushSetting(object: ContainerDataLoadAdapter<PushSetting>(mView) {
			override fun onLoadSucceed(data: PushSetting?) {
				data?.let {
					// Any push_status other than 1 shows as off.
					mView.showPushSetting(data.push_status == 1, data.push_start, data.push_end)
				}
			}
		})
	}

	override fun updatePushSetting(isOpen: Boolean?, startTime: String?, endTime: String?) {
		mRepositoryManager.updatePushSetting(isOpen, startTime, endTime, object: ProgressDataLoadAdapter<BaseEntity>(mView) {
			override fun onLoadSucceed(data: BaseEntity?) {
				// Runs only on success, so the view is left unchanged if the update does not
				// succeed.
				mView.showPushSetting(isOpen, startTime, endTime)
			}
		})
	}
}
