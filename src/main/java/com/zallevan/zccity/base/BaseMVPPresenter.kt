package com.zallevan.zccity.base

import com.telbelix.base.mvp.IMVPView
import com.telbelix.base.mvp.LifecyclePresenter
import com.zallevan.zccity.repository.RepositoryManager

/**
 * The repository is bound to this presenter's lifecycle, so detachView cancels its requests.
 */
abstract class BaseMVPPresenter<V : IMVPView>(view: V) : LifecyclePresenter<V>(view) {

    val mRepositoryManager: RepositoryManager = RepositoryManager.get(this)
}
