/*
 * Holds the first password entry until the second arrives. It then either goes back to step 1 on a
 * mismatch or sends the password to the repository and reports success when that returns non-null
 * data.
 */
package com.zallevan.zccity.ui.personal.wallet

import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.repository.ProgressDataLoadAdapter

/**
 * 设置密码Presenter
 */
class SetPasswordPresenter(view: SetPasswordContract.IView) :
        BaseMVPPresenter<SetPasswordContract.IView>(view), SetPasswordContract.IPresenter {

    /**
     * Stays empty until gotoStep2 runs, so a setPassword call before it compares against an empty
     * string.
     */
    private var mPassword1 = ""
    private var mPassword2 = ""

    override fun start() {
        mView.whenSetPasswordStep1()
    }

    /**
     * 设置密码
     */
    override fun setPassword(password: String) {
        this.mPassword2 = password
        if (mPassword1 != mPassword2) {
            mView.whenSetPasswordFailed("两次密码输入不一致")
            // A mismatch sends the view back to step 1, whose clear lets both entries be typed
            // again.
            mView.whenSetPasswordStep1()
        } else {
            mRepositoryManager.setPayPassword(password,
                    object : ProgressDataLoadAdapter<BaseEntity>(mView) {
                        override fun onLoadSucceed(data: BaseEntity?) {
                            if (data != null) {
                                mView.whenSetPasswordSuccess()
                            }
                        }
                    })
        }
    }

    /**
     * 跳转第二步
     */
    override fun gotoStep2(password: String) {
        this.mPassword1 = password
        mView.whenSetPasswordStep2()
    }
}
