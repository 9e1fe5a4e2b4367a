/*
 * Listener base that shows the view's progress indicator when loading starts and hides it once a
 * response arrives.
 */
package com.zallevan.zccity.repository

import com.telbelix.base.mvp.IMVPView

abstract class ProgressDataLoadAdapter<T>(private val view: IMVPView) : BaseDataLoadAdapter<T>() {

    override fun onStart() {
        super.onStart()
        view.showProgress()
    }

    override fun onResponse() {
        super.onResponse()
        view.hideProgress()
    }

}
