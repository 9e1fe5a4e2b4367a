/*
 * Purchase form for one service, built from the ServerDetail passed to newInstance. Tapping apply
 * sends the trimmed name and phone to the presenter. If they pass, argsValidateSuccess starts a
 * PayChecker for the member price with this fragment as its callback. canBuy then reads all four
 * inputs again and asks the presenter to buy with the given password. buySuccess opens the success
 * screen, and cannotBuy only shows its message as a tip.
 */
package com.zallevan.zccity.ui.server.server

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.telbelix.base.widget.MultiLineWithDoneEditText
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.extension.loadUrl
import com.zallevan.zccity.extension.trimString
import com.zallevan.zccity.utils.NumberFormatter
import com.zallevan.zccity.utils.PayChecker

class ServerBuyFragment : BaseMVPFragment<ServerBuyContract.IPresenter>(), ServerBuyContract.IView {
    /**
     * Read lazily from the bundle written by newInstance, so arguments must be set before first
     * use; the one instance feeds the presenter, the labels and the fee.
     */
    private val mServerDetail by lazy { arguments!!.getParcelable<ServerDetail>("SERVER_DETAIL") }

    override fun isShowWaiting(): Boolean {
        return false
    }

    override fun getPresenter(): ServerBuyContract.IPresenter {
        // The presenter keeps only the service id; the form values travel with each call.
        return ServerBuyPresenter(this, mServerDetail.service_id)
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_server_apply
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        titleBar.setTitle("购买详情")

        view!!.findViewById<ImageView>(R.id.iv_server_avatar).loadUrl(mServerDetail.cover)
        view!!.findViewById<TextView>(R.id.tv_server_title).text = mServerDetail.title
        view!!.findViewById<TextView>(R.id.tv_server_summary).text = mServerDetail.summary
        view!!.findViewById<TextView>(R.id.tv_server_fee).text = "￥" + NumberFormatter.get("#.##").format(mServerDetail.member_amount)
        view!!.findViewById<TextView>(R.id.tv_server_provider).text = mServerDetail.provider_name
        view!!.findViewById<TextView>(R.id.tv_server_contact).text = mServerDetail.tel
        // Uses the same pattern and amount as tv_server_fee, so both price labels read alike.
        view!!.findViewById<TextView>(R.id.tv_server_fee2).text = "￥" + NumberFormatter.get("#.##").format(mServerDetail.member_amount)

        // Only name and phone are validated here; company and remark are optional and are read
        // later, in canBuy.
        view!!.findViewById<Button>(R.id.btn_apply).setOnClickListener {
            val name = view!!.findViewById<EditText>(R.id.et_user_name).trimString()
            val phone = view!!.findViewById<EditText>(R.id.et_user_phone).trimString()
            mPresenter.validateArgs(name, phone)
        }
    }

    override fun buySuccess() {
        start(ServerBuySuccessFragment.newInstance())
    }

    override fun argsValidateSuccess() {
        // The fee charged is the member price, the same figure shown on both price labels.
        PayChecker.get(this).setFee(mServerDetail.member_amount)
                .setCallback(this).go()
    }

    /**
     * Inputs are read again rather than reused from the click, so whatever the fields hold now is
     * sent, and name and phone are not rechecked here.
     */
    override fun canBuy(password: String) {
        val name = view!!.findViewById<EditText>(R.id.et_user_name).trimString()
        val phone = view!!.findViewById<EditText>(R.id.et_user_phone).trimString()
        // Company and remark are passed as trimmed text, which may be empty.
        val company = view!!.findViewById<EditText>(R.id.et_user_company).trimString()
        val mark = view!!.findViewById<MultiLineWithDoneEditText>(R.id.et_user_mark).trimString()
        mPresenter.buyServer(name, phone, company, mark, password)
    }

    override fun cannotBuy(message: String) {
        showTips(message)
    }

    companion object {
        fun newInstance(serverDetail: ServerDetail): ServerBuyFragment {
            val fragment = ServerBuyFragment()
            val bundle = Bundle()
            // Stored under the same key that mServerDetail reads back.
            bundle.putParcelable("SERVER_DETAIL", serverDetail)
            fragment.arguments = bundle
            return fragment
        }
    }
}
