/*
 * Wraps each MVP fragment's own inflated view in a ContentContainer that adds a title bar and a
 * state layer, and forwards the IContainerView waiting, content, error and empty calls to that
 * layer. onCreateView must run before any state method or getter, since both lateinit fields are
 * only assigned there. Subclasses shape the wrapper through isShowTitle and isShowWaiting.
 */
package com.zallevan.zccity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telbelix.base.mvp.IMVPPresenter
import com.telbelix.base.mvp.MVPFragment
import com.zallevan.zccity.widget.ContentContainer
import com.zallevan.zccity.widget.TitleBar

abstract class BaseContainerFragment<P : IMVPPresenter<*>> : MVPFragment<P>(), IContainerView {
    private lateinit var mContentContainer: ContentContainer
    private lateinit var mTitleBar: TitleBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = super.onCreateView(inflater, container, savedInstanceState)
        // context!! throws if the fragment has no context when its view is created.
        mContentContainer = ContentContainer(context!!)
        mContentContainer.stateContainer.setContentView(contentView)
        mContentContainer.stateContainer.setPresenter(mPresenter)
        mContentContainer.showTitle(isShowTitle())
        mTitleBar = mContentContainer.titleBar

        // With isShowWaiting false, content shows at once; otherwise no state call is made here,
        // so it stays as the container starts until a state method is called.
        if (isShowWaiting().not()) {
            mContentContainer.stateContainer.toContent()
        }
        // The wrapper, not the inflated view, becomes the fragment's root view.
        return mContentContainer
    }

    override fun toWaiting() {
        getContainer().stateContainer.toWaiting()
    }

    override fun toContent() {
        getContainer().stateContainer.toContent()
    }

    override fun toError() {
        getContainer().stateContainer.toError()
    }

    override fun toEmpty() {
        getContainer().stateContainer.toEmpty()
    }

    open fun isShowTitle(): Boolean {
        return true
    }

    open fun isShowWaiting(): Boolean {
        return true
    }

    fun getTitleBar(): TitleBar {
        return mTitleBar
    }

    fun getContainer(): ContentContainer {
        return mContentContainer
    }
}
