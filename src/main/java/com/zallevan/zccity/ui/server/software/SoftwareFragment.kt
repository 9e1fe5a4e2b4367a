/*
 * Shows the software-service page and wires its buttons only after the presenter delivers a
 * ServerDetail. The presenter is built with this fragment as its view. When details arrive, the
 * buy button opens the purchase screen for that detail, and two contact icons each start a dial
 * intent for a fixed number.
 */
package com.zallevan.zccity.ui.server.software

import com.telbelix.base.util.IntentUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.ui.server.server.ServerBuyFragment

import kotlinx.android.synthetic.main.frag_server_software.*

class SoftwareFragment : BaseMVPFragment<SoftwareContract.IPresenter>(), SoftwareContract.IView {

    override fun getPresenter(): SoftwarePresenter {
        return SoftwarePresenter(this)
    }

    override fun initView() {
        titleBar.setTitle("软件服务")
    }

    override fun showSoftwareServerInfo(detail: ServerDetail) {
        // Passes the same loaded detail on to the purchase screen.
        btn_buy.setOnClickListener { start(ServerBuyFragment.newInstance(detail)) }
        iv_software_contact_1.setOnClickListener { startActivity(IntentUtils.getDialIntent("13800000001")) }
        iv_software_contact_2.setOnClickListener { startActivity(IntentUtils.getDialIntent("13800000002")) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_server_software
    }

    companion object {
        fun newInstance(): SoftwareFragment {
            return SoftwareFragment()
        }
    }
}
