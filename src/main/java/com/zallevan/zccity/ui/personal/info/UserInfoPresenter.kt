/*
 * Reads the profile from shared preferences for display and sends changes to the server through
 * the repository manager. An avatar change takes two steps: uploadImage runs first, then
 * updateUserInfo sends the upload's returned message as the avatar value. After a successful
 * update the matching preference is rewritten, an InfoUpdateEvent is posted and the view is
 * refreshed from preferences.
 */
package com.zallevan.zccity.ui.personal.info

import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.constant.UpdateFiled
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.event.personal.InfoUpdateEvent
import com.zallevan.zccity.repository.ProgressDataLoadAdapter
import org.greenrobot.eventbus.EventBus

class UserInfoPresenter(view: UserInfoContract.IView) : BaseMVPPresenter<UserInfoContract.IView>(view),
    UserInfoContract.IPresenter {
    override fun start() {
        getUserInfo()
    }

    override fun updateUserInfo(pair: Pair<String, String>) {
        mRepositoryManager.updateUserInfo(pair, object : ProgressDataLoadAdapter<BaseEntity>(mView) {
            override fun onLoadSucceed(data: BaseEntity?) {
                val filed = UpdateFiled.fromKey(pair.first)
                val newValue = pair.second
                // Maps the field back to its preference key so that the following getUserInfo
                // reads the new value.
                val spField = when (filed) {
                    UpdateFiled.NICKNAME -> "USERNAME"
                    UpdateFiled.AVATAR -> "AVATAR"
                }
                PrefUtils.updateSp(spField, newValue)
                EventBus.getDefault().post(InfoUpdateEvent(filed, newValue))
                getUserInfo()
            }
        })
    }

    override fun getUserInfo() {
        val phone = PrefUtils.getString("PHONE")
        // Masks the phone: 13812345678 becomes 138****5678, 12345 becomes 1****, and anything
        // under four characters becomes ****.
        val formatPhone = when {
            phone.length >= 8 -> {
                phone.replaceRange(3, 7, "****")
            }
            phone.length >= 4 -> {
                phone.replaceRange(phone.length - 4, phone.length, "****")
            }
            else -> {
                "****"
            }
        }
        val nickname = PrefUtils.getString("USERNAME")
        val avatar = PrefUtils.getString("AVATAR")
        mView.showUserInfo(formatPhone, nickname, avatar)
    }

    override fun uploadAvatar(filePath: String) {
        mRepositoryManager.uploadImage(filePath, listener = object : ProgressDataLoadAdapter<BaseEntity>(mView) {
            override fun onLoadSucceed(data: BaseEntity?) {
                // A null upload result sends an empty avatar value.
                updateUserInfo(Pair("avatar", data?.message ?: ""))
            }

            // Empty override, so the adapter's own completion handling is skipped for the upload
            // step.
            override fun onComplete() {
            }
        })
    }

}
