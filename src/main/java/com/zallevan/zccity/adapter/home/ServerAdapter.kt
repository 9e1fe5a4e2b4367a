/*
 * Shows service types as icon-and-title cells and routes a tap to the page for that type. An item
 * whose code is "design" opens the design service page with its type id. Otherwise
 * ServerType.fromTypeId chooses the target, and an unknown id falls back to a generic service list
 * titled with the item's title. Each branch yields an optional fragment, which is started on the
 * owning fragment's host activity only when it is non-null.
 */
package com.zallevan.zccity.adapter.home

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.constant.ServerType
import com.zallevan.zccity.entity.server.ServerTypeList
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.personal.server.candidate.CandidateListFragment
import com.zallevan.zccity.ui.server.design.DesignServerFragment
import com.zallevan.zccity.ui.server.server.ServerListFragment
import com.zallevan.zccity.ui.server.software.SoftwareFragment

import me.yokeyword.fragmentation.ISupportFragment

import org.greenrobot.eventbus.EventBus

/**
 * 服务列表
 */
class ServerAdapter(var fragment: BaseMVPFragment<*>) : BaseQuickAdapter<ServerTypeList.TypeBean, BaseExtendViewHolder>(R.layout.item_home_server) {

    init {
        this.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

                // getItem returns null for an out-of-range position, and then the apply block is
                // skipped.
                var serverItem = this@ServerAdapter.getItem(position)

                serverItem?.apply {
                    // The code check runs before the type-id lookup, so a design item opens
                    // DesignServerFragment whatever its type id maps to.
                    val to: ISupportFragment? = if (code == "design") {
                        DesignServerFragment.newInstance(type_id)
                    } else {
                        // This when is an expression with no else branch, so it must cover null
                        // and every ServerType value. A new value will not compile until it gets a
                        // branch here.
                        when (ServerType.fromTypeId(type_id)) {
                            null -> ServerListFragment.newInstance(type_id, title)
                            ServerType.SOFTWARE -> SoftwareFragment.newInstance()
                            ServerType.RECRUITMENT -> CandidateListFragment.newInstance()
                            // OTHERS opens no page; it asks MainFragment to switch to the service tab, and
                            // the null result keeps start from running.
                            ServerType.OTHERS -> {
                                EventBus.getDefault().post(MainFragment.ChangeTabEvent(MainFragment.TAB_SERVER))
                                null
                            }
                        }
                    }
                    to?.also {
                        fragment.hostActivity.start(it)
                    }
                }

            }
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: ServerTypeList.TypeBean) {
        helper.loadCenterCropImage(R.id.iv_icon,item.icon)
                .setText(R.id.tv_content,item.title)
    }
}
