/*
 * Shows one tile for each Entrance constant, with its icon and label, and opens a page in the host
 * activity of the given fragment when a tile is tapped. The adapter loads its own data in init, so
 * callers supply only the fragment. Only MY_SERVER, MY_RECRUITMENT and REPAIR_APPLY lead to a
 * page. Taps on the other tiles do nothing.
 */
package com.zallevan.zccity.adapter.personal

import android.support.annotation.DrawableRes
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.personal.EntranceAdapter.Entrance.*
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.ui.personal.entrance.RepairApplyFragment
import com.zallevan.zccity.ui.personal.recruitment.RecruitmentMainFragment
import com.zallevan.zccity.ui.personal.server.ServerOrderMainFragment
import me.yokeyword.fragmentation.ISupportFragment

class EntranceAdapter(var fragment: BaseMVPFragment<*>)
    : BaseQuickAdapter<EntranceAdapter.Entrance, BaseViewHolder>(R.layout.item_personal_entrance) {
    /**
     * The order of the constants is the display order, because ENTRANCES is built from values().
     */
    enum class Entrance(@DrawableRes var icon: Int, var desc: String) {
        MY_SERVER(R.drawable.ic_personal_my_server,"我的服务"),
        MY_RECRUITMENT(R.drawable.ic_personal_recruitment,"我的人才需求"),
        CAR_MANAGE(R.drawable.ic_personal_car_manage,"智能车辆管理系统"),
        PROPERTY_MANAGE(R.drawable.ic_personal_property_manage,"智能物管系统"),
        CITY_MANAGE(R.drawable.ic_personal_city_manage,"智慧园区系统"),
        REPAIR_APPLY(R.drawable.ic_personal_repair,"报事报修")
    }

    companion object {
        /**
         * Built once and shared by every adapter instance. Positions in the list match the enum's
         * ordinal order.
         */
        val ENTRANCES = Entrance.values().toList()
    }

    init {
        // Data is set before the listener exists, so every click position indexes into ENTRANCES.
        setNewData(ENTRANCES)
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val entrance = getItem(position)
                // Stays null for CAR_MANAGE, PROPERTY_MANAGE and CITY_MANAGE. That makes the start
                // call below a no-op for those tiles.
                var supportFragment: ISupportFragment? = null
                entrance?.let {
                    when (it) {
                        MY_SERVER -> supportFragment = ServerOrderMainFragment.newInstance()
                        MY_RECRUITMENT -> supportFragment = RecruitmentMainFragment.newInstance()
                        REPAIR_APPLY -> supportFragment = RepairApplyFragment.newInstance()
                        else -> {
                        }
                    }
                }
                // A fresh fragment instance is created and started on each tap, so repeated taps
                // push repeated pages.
                supportFragment?.let {
                    fragment.hostActivity.start(it)
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: Entrance) {
        helper.setImageResource(R.id.iv_entrance, item.icon)
                .setText(R.id.tv_entrance, item.desc)
    }
}
