/*
 * Confirmation screen shown after an enrollment is submitted, with links back to the main screen
 * or on to the user's training list. It loads no data, so it uses the empty presenter, and the
 * back key behaves like the home link.
 */
package com.zallevan.zccity.ui.train.train

import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.personal.train.UserTrainFragment
import kotlinx.android.synthetic.main.frag_train_apply_success.*

/**
 * 名称： 订单提交成功
 */

class TrainApplySuccessFragment : BaseMVPFragment<EmptyContract.IPresenter>(), EmptyContract.IView {
    companion object {
        fun newInstance(): TrainApplySuccessFragment {
            return TrainApplySuccessFragment()
        }
    }

    override fun getPresenter(): EmptyContract.IPresenter {
        return EmptyPresenter(this)
    }

    override fun isShowWaiting(): Boolean {
        return false
    }

    // Back runs the home link's listener and returns true to consume the event, so the user never
    // steps back into the submitted form; this only works after initView has set the listener.
    override fun onBackPressedSupport(): Boolean {
        tv_goto_home.performClick()
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_train_apply_success
    }

    override fun initView() {
        titleBar.setTitle("支付订单")

        tv_goto_home.setOnClickListener {
            // The false argument keeps MainFragment itself on the stack and pops everything above
            // it.
            popTo(MainFragment::class.java, false)
        }

        tv_goto_order.setOnClickListener {
            // Opens the training list and clears the screens above MainFragment, so back from the
            // list returns to the main screen.
            startWithPopTo(UserTrainFragment.newInstance(), MainFragment::class.java, false)
        }
    }


}
