/*
 * Shows a paid training's sign-up form and runs the apply flow in steps. The apply button sends
 * the trimmed name and phone for validation. Once the presenter reports success, a pay check
 * starts for the training's apply fee, with this fragment as callback. canBuy then hands all four
 * form fields plus the password to the presenter, and applySuccess moves on to the success screen.
 */
package com.zallevan.zccity.ui.train.train

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable

import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.extension.loadUrl
import com.zallevan.zccity.extension.trimString
import com.zallevan.zccity.utils.NumberFormatter
import com.zallevan.zccity.utils.PayChecker

import kotlinx.android.synthetic.main.frag_train_apply_charged.*

class TrainApplyChargedFragment : BaseMVPFragment<TrainApplyContract.IPresenter>(), TrainApplyContract.IView {

    // Read on first use, which includes presenter creation. It throws unless the arguments were
    // set by newInstance with a TrainDetail.
    private val mTrainDetail: TrainDetail by lazy {
        arguments!!.getParcelable<Parcelable>(EXTRA_TRAIN_DETAIL) as TrainDetail
    }

    override fun getPresenter(): TrainApplyContract.IPresenter {
        return TrainApplyPresenter(this, mTrainDetail.train_id)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        titleBar.setTitle("报名详情")
        iv_train_avatar.loadUrl(mTrainDetail.cover)
        tv_train_title.text = mTrainDetail.title
        tv_train_summary.text = mTrainDetail.summary
        // Both fee labels format apply_fee with the same pattern.
        tv_train_fee.text = "￥${NumberFormatter.get("#.##").format(mTrainDetail.apply_fee)}"
        tv_train_time.text = mTrainDetail.train_time
        tv_train_address.text = mTrainDetail.address
        tv_train_fee2.text = "￥${NumberFormatter.get("#.##").format(mTrainDetail.apply_fee)}"

        // Only name and phone go through validation; company and position are read later in canBuy
        // without checks.
        btn_apply.setOnClickListener { mPresenter.validateArgs(et_trainee_name.trimString(), et_trainee_phone.trimString()) }
    }

    override fun applySuccess() {
        start(TrainApplySuccessFragment.newInstance())
    }

    override fun argsValidateSuccess() {
        PayChecker.get(this).setFee(mTrainDetail.apply_fee)
            .setCallback(this).go()
    }

    // The fields are read again here, so edits made during the pay check are what gets submitted.
    override fun canBuy(password: String) {
        mPresenter.applyTrain(et_trainee_name.trimString(),
            et_trainee_phone.trimString(),
            et_trainee_company.trimString(),
            et_trainee_position.trimString(),
            password)
    }

    override fun cannotBuy(message: String) {
        showTips(message)
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_train_apply_charged
    }

    override fun isShowWaiting(): Boolean {
        return false
    }

    companion object {
        private const val EXTRA_TRAIN_DETAIL = "EXTRA_TRAIN_DETAIL"

        fun newInstance(detail: TrainDetail): TrainApplyChargedFragment {
            val fragment = TrainApplyChargedFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_TRAIN_DETAIL, detail)
            fragment.arguments = bundle
            return fragment
        }
    }
}
