/*
 * Fetches service lists of one type at twenty items per page. Between calls it remembers the
 * keywords in use and the page to request next.
 */
package com.zallevan.zccity.ui.server.server

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.server.ServerList
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class ServerListPresenter(view: ServerListContract.IView, private val typeId: Int) : BaseMVPPresenter<ServerListContract.IView>(view), ServerListContract.IPresenter {
    private var mCurPage: Int = 1
    private var mKeywords = ""

    override fun start() {
        getServerList(true, "")
    }

    override fun getServerList(isRefresh: Boolean, keywords: String) {
        // A refresh or new keywords restart paging from the first page
        if (isRefresh || keywords != mKeywords) {
            mKeywords = keywords
            mCurPage = 1
        }

        mRepositoryManager.getServerList(mKeywords, mCurPage, 20, typeId, null, object : ContainerDataLoadAdapter<ServerList>(mView) {
            override fun onLoadSucceed(data: ServerList?) {
                data?.let {
                    // mCurPage is passed before it advances, so the view gets the page just
                    // loaded; for example, page 2 of 5 is shown, then mCurPage becomes 3.
                    mView.showServerList(it.serverList.toMutableList(), mCurPage, it.pagecount)
                    // On the last page the counter stays put, so a further load-more asks for that
                    // same page again.
                    if (mCurPage < it.pagecount) {
                        mCurPage++
                    }
                }
            }
        })
    }
}
