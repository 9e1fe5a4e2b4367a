/*
 * Shows a free training's summary with an enrollment form and submits it through the presenter in
 * two rounds. A tap on the apply button sends the name and phone to validateArgs. If they pass,
 * the presenter calls back argsValidateSuccess, which submits all four fields. A successful submit
 * calls applySuccess, which opens the confirmation screen.
 */
package com.zallevan.zccity.ui.train.train

import android.os.Bundle
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.extension.loadUrl
import com.zallevan.zccity.extension.trimString
import kotlinx.android.synthetic.main.frag_train_apply_free.*

/**
 * 名称： 免费订单表单页
 */

class TrainApplyFreeFragment : BaseMVPFragment<TrainApplyContract.IPresenter>(), TrainApplyContract.IView {
    companion object {
        private const val EXTRA_TRAIN_DETAIL = "EXTRA_TRAIN_DETAIL"


        /**
         * Stores the detail as a Parcelable under the key that trainDetail reads back, so this
         * fragment must be created here and not by its bare constructor.
         */
        fun newInstance(detail: TrainDetail): TrainApplyFreeFragment {
            val fragment = TrainApplyFreeFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_TRAIN_DETAIL, detail)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Read on first use, which is getPresenter; the !! throws if no arguments were set.
    private val trainDetail by lazy {
        arguments!!.getParcelable(EXTRA_TRAIN_DETAIL) as TrainDetail
    }

    override fun getPresenter(): TrainApplyContract.IPresenter {
        return TrainApplyPresenter(this, trainDetail.train_id)
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_train_apply_free
    }

    override fun isShowWaiting(): Boolean {
        return false
    }

    override fun initView() {
        titleBar.setTitle("报名详情")

        tv_train_title.text = trainDetail.title
        iv_train_avatar.loadUrl(trainDetail.cover)
        tv_train_time.text = trainDetail.train_time
        tv_train_address.text = trainDetail.address

        btn_apply.setOnClickListener {
            // Only name and phone are checked; company and position are optional and are read
            // later, at submit time.
            mPresenter.validateArgs(et_trainee_name.trimString(), et_trainee_phone.trimString())
        }
    }

    override fun argsValidateSuccess() {
        // Fields are read again at this point, so the submitted values are the ones on screen when
        // validation passes; a free training passes no password.
        mPresenter.applyTrain(et_trainee_name.trimString(), et_trainee_phone.trimString()
                , et_trainee_company.trimString(), et_trainee_position.trimString(), null)
    }

    override fun applySuccess() {
        start(TrainApplySuccessFragment.newInstance())
    }

    override fun canBuy(password: String) {

    }

    override fun cannotBuy(message: String) {

    }


}
