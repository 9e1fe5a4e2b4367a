/*
 * Edits one user-profile field in a text box and hands the new text back to the fragment that
 * opened it. newInstance packs the field and its current value into arguments, and initArguments
 * unpacks them. initView then picks a validator and a title for that field. Tapping the title
 * bar's right-hand button runs the validator; only when it passes does the page return the field
 * and text as an OK fragment result and pop itself.
 */
package com.zallevan.zccity.ui.personal.info

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.telbelix.base.mvp.EmptyContract
import com.telbelix.base.mvp.EmptyPresenter
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.constant.UpdateFiled
import kotlinx.android.synthetic.main.frag_info_update.*

/**
 * 用户信息修改页
 */
class InfoUpdateFragment : BaseMVPFragment<EmptyContract.IPresenter>(), EmptyContract.IView {
    // Field being edited; falls back to NICKNAME when the arguments carry none.
    private lateinit var mFiled: UpdateFiled
    private lateinit var mOldValue: String

    /**
     * 属性检查接口
     */
    private interface IValueChecker {
        fun checkValue(): Boolean
    }

    // Assigned inside initView's when, before any click can reach it; only the NICKNAME branch
    // assigns one.
    private lateinit var mValueChecker: IValueChecker

    override fun initArguments(arguments: Bundle?) {
        super.initArguments(arguments)
        mFiled = arguments?.getSerializable(EXTRA_FIELD) as UpdateFiled? ?: UpdateFiled.NICKNAME
        mOldValue = arguments?.getString(EXTRA_OLD_VALUE, "") ?: ""
    }

    override fun getPresenter(): EmptyContract.IPresenter {
        return EmptyPresenter(this)
    }

    override fun isShowWaiting(): Boolean {
        return false
    }

    override fun initView() {
        titleBar.rightTextView.visibility = View.VISIBLE
        titleBar.rightTextView.text = "确定"
        titleBar.rightTextView.setOnClickListener {
            // Invalid input leaves the page open, and the checker has already shown its tip.
            if (mValueChecker.checkValue()) {
                val bundle = Bundle()
                bundle.putSerializable(RET_FIELD, mFiled)
                bundle.putString(RET_NEW_VALUE, getString(et_info_update))
                setFragmentResult(Activity.RESULT_OK, bundle)
                pop()
            }
        }
        val title = when (mFiled) {
            UpdateFiled.NICKNAME -> {
                mValueChecker = object : IValueChecker {
                    override fun checkValue(): Boolean {
                        // Accepts 1 to 15 characters: an empty box or a 16-character name is
                        // rejected with a tip.
                        if (et_info_update.length() == 0) {
                            showTips("昵称不能为空")
                            return false
                        } else if (et_info_update.length() > 15) {
                            showTips("昵称位数不能超过15位")
                            return false
                        }
                        return true
                    }
                }
                "昵称"
            }
            else -> ""
        }
        // For NICKNAME the label fills both the title and the hint; any other field gets an empty
        // label.
        titleBar.title = "修改$title"
        et_info_update.hint = "请输入$title"
        et_info_update.setText(mOldValue)
        // Puts the cursor after the prefilled old value so typing appends to it.
        et_info_update.setSelection(et_info_update.length())
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_info_update
    }

    // Argument keys stay private, while the RET_ keys are public so the caller can read the result
    // bundle.
    companion object {
        private const val EXTRA_FIELD = "EXTRA_FIELD"
        private const val EXTRA_OLD_VALUE = "EXTRA_OLD_VALUE"
        const val RET_FIELD = "RET_FIELD"
        const val RET_NEW_VALUE = "RET_NEW_VALUE"
        fun newInstance(filed: UpdateFiled, oldValue: String): InfoUpdateFragment {
            val fragment = InfoUpdateFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_FIELD, filed)
            bundle.putString(EXTRA_OLD_VALUE, oldValue)
            fragment.arguments = bundle
            return fragment
        }
    }
}
