/*
 * Declares the contract for the wallet bill screen: the presenter loads bill pages and the view
 * shows them with their month-header positions.
 */
package com.zallevan.zccity.ui.personal.wallet

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.entity.personal.BillList

interface BillListContract {

    interface IPresenter : IMVPPresenter<IView> {

        fun getBillList()
    }

    interface IView : IContainerView {

        /**
         * Receives one page of bills, paging state for the adapter, and the map of month headers
         * indexed by list position.
         */
        fun showBillList(items: List<BillList.BillBean>, curPage: Int, pageCount: Int, monthPositionCache: Map<String, BillListPresenter.BillYearMonth>)
    }
}
