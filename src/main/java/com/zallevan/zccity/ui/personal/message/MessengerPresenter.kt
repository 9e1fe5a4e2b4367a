/*
 * Loads messages twenty per page and keeps the next page number between calls; start and each
 * refresh begin again at page 1.
 */
package com.zallevan.zccity.ui.personal.message

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.message.Messages
import com.zallevan.zccity.repository.ContainerDataLoadAdapter

class MessengerPresenter(view: MessengerContract.IView) :
    BaseMVPPresenter<MessengerContract.IView>(view),
    MessengerContract.IPresenter {
    /**
     * Next page to request, counted from 1.
     */
    private var mCurPage = 1
    override fun start() {
        getMessages(true)
    }

    override fun getMessages(isRefresh: Boolean) {
        if(isRefresh) {
            mCurPage = 1
        }
        mRepositoryManager.getMessages(mCurPage, 20, object : ContainerDataLoadAdapter<Messages>(mView) {
            override fun onLoadSucceed(data: Messages?) {
                data?.let {
                    mView.showMessages(it.messageList, mCurPage, it.pagecount)
                    // Advances only while pages remain. With pagecount 2, the first load shows
                    // page 1 and moves to 2; the second shows page 2 and stays there.
                    if(it.pagecount > mCurPage) {
                        mCurPage++
                    }
                }
            }
        })
    }
}
