package com.zallevan.zccity.ui.personal.message

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.message.MessageBean

interface MessengerContract {
    interface IView : IContainerView {
        /**
         * curPage is the page just loaded, counted from 1, and pageCount is the total.
         */
        fun showMessages(items: List<MessageBean>, curPage: Int, pageCount: Int)
    }
    interface IPresenter : IMVPPresenter<IView> {
        fun getMessages(isRefresh: Boolean)
    }
}
