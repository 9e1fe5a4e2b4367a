/*
 * Shows design services as cover images only; tapping one opens DesignDetailFragment for that item
 * through the hosting fragment.
 */
package com.zallevan.zccity.adapter.server

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerDetail
import com.zallevan.zccity.ui.server.design.DesignDetailFragment

/**
 *  说明: 设计首页list
 */
class DesignServerAdapter(var fragment: BaseMVPFragment<*>) : BaseQuickAdapter<ServerDetail, BaseExtendViewHolder>(R.layout.item_server_design_server) {

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let {
                // The whole ServerDetail is handed over rather than an id, and a position with no
                // item is ignored.
                fragment.start(DesignDetailFragment.newInstance(it))//跳转在线设计详情页
            }
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: ServerDetail) {
        // The cover is the only content bound per row.
        helper.loadCenterCropImage(R.id.iv_server_background, item.cover)
    }
}
