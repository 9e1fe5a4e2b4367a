package com.zallevan.zccity.base

import com.telbelix.base.mvp.IMVPView

/**
 * A view whose content sits in a state container: waiting, content, error or empty.
 */
interface IContainerView : IMVPView {

    fun toWaiting()

    fun toContent()

    fun toError()

    fun toEmpty()
}
