/*
 * Shows the portal's service categories as large cover cards and opens a category list on tap.
 * Categories with code "design" go to DesignServerFragment by type_id; any other code goes to
 * ServerListFragment with type_id and title.
 */
package com.zallevan.zccity.adapter.server

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.server.ServerTypeList
import com.zallevan.zccity.ui.server.design.DesignServerFragment
import com.zallevan.zccity.ui.server.server.ServerListFragment

class ServerLargeAdapter(var fragment: BaseMVPFragment<*>) : BaseQuickAdapter<ServerTypeList.TypeBean, BaseExtendViewHolder>(R.layout.item_server_large) {

    init {
        setOnItemClickListener { _, _, position ->
            // 门户首页分类点击
            getItem(position)?.let {
                val serviceFragment = when (it.code) {
                    "design" -> DesignServerFragment.newInstance(it.type_id) // 设计分类
                    else -> ServerListFragment.newInstance(it.type_id, it.title)
                }
                // Started through the host activity rather than through the adapter's fragment.
                fragment.hostActivity.start(serviceFragment)
            }
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: ServerTypeList.TypeBean) {
        helper.loadCenterCropImage(R.id.iv_server_background, item.cover)
                .setText(R.id.tv_server_large_title, item.title)
                .setGone(R.id.tv_server_large_desc, !item.subtitle.isBlank())
                .setText(R.id.tv_server_large_desc, item.subtitle)
    }
}
