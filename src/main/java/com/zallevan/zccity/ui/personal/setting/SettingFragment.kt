/*
 * Builds the settings screen and routes every tap on it through a single onClick that switches on
 * the tapped view's id. initView gathers the rows and registers this fragment as their shared
 * listener. getPresenter supplies a SettingPresenter, which reports back through
 * showPlatformBindInfo and gotoWeb. Logging out clears preferences and replaces the whole fragment
 * stack with the login screen.
 */
package com.zallevan.zccity.ui.personal.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.telbelix.base.util.AppUtils
import com.telbelix.base.util.BaseUtils
import com.telbelix.base.util.CleanUtils
import com.telbelix.base.util.PrefUtils
import com.telbelix.base.widget.BottomDividerLinearLayout
import com.telbelix.base.widget.dialog.OnDialogClickListener
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.service.UpgradeService
import com.zallevan.zccity.ui.WebFragment
import com.zallevan.zccity.ui.user.LoginFragment
import com.zallevan.zccity.ui.user.RegisterFragment
import com.zallevan.zccity.utils.FragmentationHelper
import com.zallevan.zccity.widget.DrawableTextView

class SettingFragment : BaseMVPFragment<SettingContract.IPresenter>(), SettingContract.IView, View.OnClickListener {

    companion object {
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_personal_setting
    }

    override fun isShowWaiting(): Boolean {
        return false
    }

    override fun getPresenter() = SettingPresenter(this)

    override fun initView() {
        titleBar.setTitle("设置")
        // Every lookup uses view!!, so initView must run only after the layout is inflated, or it
        // throws a NullPointerException.
        val tvPush = view!!.findViewById<DrawableTextView>(R.id.tv_push_setting)
        val tvClearCache = view!!.findViewById<DrawableTextView>(R.id.tv_clear_cache)
        val tvVersionUpdate = view!!.findViewById<DrawableTextView>(R.id.tv_version_update)
        val llBindPlatform = view!!.findViewById<BottomDividerLinearLayout>(R.id.ll_bind_platform)
        val tvUpdatePassword = view!!.findViewById<DrawableTextView>(R.id.tv_update_password)
        val tvMarketRate = view!!.findViewById<DrawableTextView>(R.id.tv_market_rate)
        val tvAboutUs = view!!.findViewById<DrawableTextView>(R.id.tv_about_us)
        val tvLogout = view!!.findViewById<TextView>(R.id.tv_logout)
        // A row reacts only if its id is both registered here and matched by a branch in onClick,
        // so a new row needs an entry in both places.
        val views = arrayOf<View>(tvPush, tvClearCache, tvVersionUpdate, llBindPlatform, tvUpdatePassword, tvMarketRate, tvAboutUs, tvLogout)
        initOnClickListener(*views)
    }

    private fun initOnClickListener(vararg v: View) {
        for (view in v) {
            view.setOnClickListener(this)
        }
    }

    override fun showPlatformBindInfo(hasBound: Boolean) {
        val tvBindState = view!!.findViewById<DrawableTextView>(R.id.tv_bind_platform)
        // A bound account shows an empty label and an unbound one shows the not-bound text, so the
        // row reads blank once any platform is linked.
        tvBindState.text = if (hasBound) "" else "未绑定"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_push_setting -> {
                start(PushSettingFragment.newInstance())
            }
            R.id.tv_clear_cache -> {
                CleanUtils.cleanExternalCache()
                showTips("清除成功")
            }
            R.id.tv_version_update -> {
                val intent = Intent(context, UpgradeService::class.java)
                // The upgrade service is started through the host activity with EXTRA_SHOW_TOAST
                // set to true.
                intent.putExtra(UpgradeService.EXTRA_SHOW_TOAST, true)
                hostActivity.startService(intent)
            }
            R.id.tv_update_password -> {
                start(RegisterFragment.newInstance(RegisterFragment.TYPE_UPDATE))
            }
            R.id.tv_market_rate -> {
                val uri = "market://details?id=" + AppUtils.getPackageName()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(uri)
                // resolveActivity returns null when no installed app handles the market scheme;
                // calling startActivity without this check would throw ActivityNotFoundException,
                // so the no-store tip is shown instead.
                if (intent.resolveActivity(BaseUtils.getApplicationContext().packageManager) != null) {
                    startActivity(intent)
                } else {
                    showTips("没有安装应用商店")
                }
            }
            R.id.tv_about_us -> {
                // Needs the presenter to exist; the answer comes back later through gotoWeb, not
                // as a return value here.
                mPresenter!!.getAboutUs()
            }
            R.id.tv_logout -> {
                showDialog("是否退出登陆?", object : OnDialogClickListener {
                    override fun onClicked(isConfirmed: Boolean) {
                        if (isConfirmed) {
                            // Preferences are cleared before navigating, so the login screen
                            // starts from an empty preference store.
                            PrefUtils.clear()
                            // Replaces every fragment on the stack with the login screen, so Back
                            // cannot return to the signed-in pages.
                            FragmentationHelper.startWithPopAll(fragmentManager, LoginFragment.newInstance())
                        }
                    }
                })
            }
        }
    }

    override fun gotoWeb(content: String, title: String) {
        // Called by the presenter once the about-us content loads; the text and title go straight
        // to a new WebFragment on the host activity.
        hostActivity.start(WebFragment.newContentInstance(content, title))
    }

}
