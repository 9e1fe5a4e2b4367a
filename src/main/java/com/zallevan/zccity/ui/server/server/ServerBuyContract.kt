/*
 * MVP contract for buying a service: the presenter checks name and phone, then submits the order,
 * and the view hears back on validation, purchase success and PayChecker results.
 */
package com.zallevan.zccity.ui.server.server

import com.telbelix.base.mvp.IMVPPresenter
import com.zallevan.zccity.base.IContainerView
import com.zallevan.zccity.utils.PayChecker

interface ServerBuyContract {
    interface IPresenter : IMVPPresenter<IView> {
        fun validateArgs(name:String, phone:String)
        fun buyServer(name:String, phone:String, company:String?=null, mark:String?, password:String?)
    }

    interface IView : IContainerView, PayChecker.Callback {
        fun buySuccess()
        fun argsValidateSuccess()
    }
}
