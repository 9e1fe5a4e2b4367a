/*
 * Declares how the paged service list presenter and its view talk: the presenter fetches pages by
 * refresh flag and keywords, and the view gets each page's items with page numbers.
 */
package com.zallevan.zccity.ui.server.server

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.server.ServerDetail

/* =======================================
 * description:服务列表契约类
 ========================================== */

interface ServerListContract {
    interface IPresenter : IMVPPresenter<IView> {
        /**
         * In ServerListPresenter, a true isRefresh or keywords that differ from the last call
         * restart paging at page one.
         */
        fun getServerList(isRefresh: Boolean, keywords: String)
    }

    /**
     * Extends IContainerView because the presenter hands its view to the loader.
     */
    interface IView : IContainerView {
        /**
         * 显示服务列表
         */
        fun showServerList(items: MutableList<ServerDetail>, curPage: Int, pageCount: Int)
    }
}
