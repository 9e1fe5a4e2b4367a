/*
 * Contract for the settings screen. The presenter fetches the platform binding state and the
 * about-us content, and the view shows the binding or opens content through gotoWeb.
 */
package com.zallevan.zccity.ui.personal.setting

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView

interface SettingContract {

	interface IView: IContainerView {
		fun showPlatformBindInfo(hasBound: Boolean)
		fun gotoWeb(content: String, title: String)
	}

	interface IPresenter: IMVPPresenter<IView> {
		fun getPlatformBindInfo()
		fun getAboutUs()
	}
}
