/*
 * Shows the user's phone, nickname and avatar and starts edits of them. Tapping the avatar opens a
 * single-image picker, and the chosen path goes to the presenter for upload. Tapping the name
 * opens InfoUpdateFragment for a result under CODE_UPDATE. The returned field and text are passed
 * to the presenter, which later calls showUserInfo to redraw the rows.
 */
package com.zallevan.zccity.ui.personal.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telbelix.base.util.IntentUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.constant.UpdateFiled
import com.zallevan.zccity.utils.ImageUtils
import com.zallevan.zccity.utils.PictureSelectorUtils
import kotlinx.android.synthetic.main.frag_user_info.*

/**
 * 个人信息页
 */
class UserInfoFragment : BaseMVPFragment<UserInfoContract.IPresenter>(), UserInfoContract.IView {
    override fun getPresenter(): UserInfoContract.IPresenter {
        return UserInfoPresenter(this)
    }

    override fun isShowWaiting(): Boolean {
        return false
    }

    override fun initView() {
        titleBar.title = "个人资料"
        ll_user_avatar.setOnClickListener {
            PictureSelectorUtils.startSingleChoose(hostActivity, object : IntentUtils.OnResultListener {
                override fun onResult(intent: Intent?) {
                    mPresenter.uploadAvatar(PictureSelectorUtils.resolveSingleChoose(intent))
                }
            })
        }
        ll_user_name.setOnClickListener {
            // The name currently on screen is passed as the old value, so the edit box starts
            // prefilled with it.
            startForResult(InfoUpdateFragment.newInstance(
                UpdateFiled.NICKNAME,
                getString(tv_user_name)
            ), CODE_UPDATE)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Results from other requests, or edits closed without an OK result, are ignored without a
        // tip.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_UPDATE && data != null) {
            val filed = data.getSerializable(InfoUpdateFragment.RET_FIELD) as UpdateFiled?
            val newValue = data.getString(InfoUpdateFragment.RET_NEW_VALUE)
            // A missing field or blank text, such as only spaces, shows a failure tip instead of
            // sending an update.
            if (filed != null && !newValue.isBlank()) {
                mPresenter.updateUserInfo(Pair(filed.key, newValue))
                return
            }
            showTips("修改失败")
        }
    }

    // The phone arrives already masked by the presenter.
    override fun showUserInfo(phone:String,nickname: String, avatar: String) {
        ImageUtils.loadAvatar(iv_user_avatar, avatar)
        tv_user_phone.text = phone
        tv_user_name.text = nickname
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_user_info
    }

    companion object {
        val TAG = UserInfoFragment::class.java.simpleName
        private const val CODE_UPDATE = 101
        fun newInstance(): UserInfoFragment {
            return UserInfoFragment()
        }
    }

}
