/*
 * Contract for the push-notification settings screen: a switch plus start and end times, which are
 * read from and written back through the presenter.
 */
package com.zallevan.zccity.ui.personal.setting

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface PushSettingContract {

	interface IView: IContainerView {
		fun showPushSetting(isOpen: Boolean?, startTime: String?, endTime: String?)
	}

	interface IPresenter: IMVPPresenter<IView> {
		fun getPushSetting()
		/**
		 * The defaults let a caller name only the field it changes. The view skips any field that
		 * is null when it displays the result.
		 */
		fun updatePushSetting(isOpen: Boolean? = null, startTime: String? = null, endTime: String? = null)
	}
}
