/*
 * Loads the personal page data. First it shows the cached nickname and avatar from preferences,
 * then it asks the repository for fresh info. Changed fields are written back to preferences and
 * shown again, and the training count and balance are shown on each successful load. start() does
 * the first load. While the view is attached, the presenter is registered with EventBus, so an
 * InfoUpdateEvent triggers a reload.
 */
package com.zallevan.zccity.ui.personal

import com.telbelix.base.util.PrefUtils
import com.zallevan.zccity.base.BaseMVPPresenter
import com.zallevan.zccity.entity.user.UserInfo
import com.zallevan.zccity.event.personal.InfoUpdateEvent
import com.zallevan.zccity.repository.BaseDataLoadAdapter
import com.zallevan.zccity.utils.NumberFormatter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalPresenter(view: PersonalContract.IView): BaseMVPPresenter<PersonalContract.IView>(view),
    PersonalContract.IPresenter {

    override fun start() {
        getUserInfo()
    }

    override fun attachView(view: PersonalContract.IView?) {
        // Registration comes before super.attachView and is paired with unregistration in
        // detachView.
        EventBus.getDefault().register(this)
        super.attachView(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSubsrcibeOnMain(infoUpdateEvent: InfoUpdateEvent) {
        getUserInfo()
    }

    override fun detachView() {
        EventBus.getDefault().unregister(this)
        super.detachView()
    }

    /**
     * get user info
     * show user nickname and avatar
     */
    override fun getUserInfo() {
        // The cached values are kept as vars so the callback can compare them with the server data
        // and replace them.
        var avatar = PrefUtils.getString("AVATAR")
        var nickname = PrefUtils.getString("USERNAME")
        mView.showUserInfo(PrefUtils.getString("USERNAME"), PrefUtils.getString("AVATAR"))

        mRepositoryManager.getUserInfo(object : BaseDataLoadAdapter<UserInfo>() {
            override fun onLoadSucceed(data: UserInfo?) {
                // On a null result nothing is shown, so the training and balance area stays as it
                // was.
                if (data == null) return

                var needUpdate = false
                // Only fields that differ from the cache are saved, so an unchanged avatar or
                // nickname causes no preference write.
                if (data.avatar != avatar) {
                    needUpdate = true
                    avatar = data.avatar
                    PrefUtils.updateSp("AVATAR", avatar)
                }
                if (data.nickname != nickname) {
                    needUpdate = true
                    nickname = data.nickname
                    PrefUtils.updateSp("USERNAME", nickname)
                }

                // The header is redrawn only when a field changed, which avoids loading the same
                // avatar twice.
                if (needUpdate) {
                    mView.showUserInfo(nickname = nickname, avatar = avatar)
                }

                // The balance is formatted with the pattern "#.##" before it is passed to the view
                // as text.
                mView.showUserTrainAndBalance(
                    trainNum = data.trainOrder,
                    balance = NumberFormatter.get("#.##").format(data.balance)
                )
            }
        })
    }



}
