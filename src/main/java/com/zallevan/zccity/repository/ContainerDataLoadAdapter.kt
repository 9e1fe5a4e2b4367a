/*
 * Listener base for screens with a content/error container: failures and lost connections switch
 * the view to its error state, and a response switches it to content.
 */
package com.zallevan.zccity.repository

import com.zallevan.zccity.base.IContainerView

abstract class ContainerDataLoadAdapter<T>(private val view: IContainerView) : BaseDataLoadAdapter<T>() {

    override fun onFailed(errCode: String, errMsg: String) {
        // Keeps the parent's error toast before switching state.
        super.onFailed(errCode, errMsg)
        view.toError()
    }

    override fun onNoConnection() {
        view.toError()
    }

    override fun onResponse() {
        view.toContent()
    }

}
