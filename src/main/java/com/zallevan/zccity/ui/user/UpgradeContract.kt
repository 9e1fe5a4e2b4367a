/*
 * Links the upgrade view, which shows the Wi-Fi or non-Wi-Fi prompt, to a presenter that checks
 * the network and starts the download.
 */
package com.zallevan.zccity.ui.user

import com.telbelix.base.mvp.IMVPPresenter
import com.telbelix.base.mvp.IMVPView

/**
 * Contract
 */
interface UpgradeContract {
    interface IView : IMVPView {
        fun whenNoWifi()
        fun whenNeedUpgrade()
    }

    interface IPresenter : IMVPPresenter<UpgradeContract.IView> {
        fun upgrade()
        fun checkNetworkState()
    }
}
