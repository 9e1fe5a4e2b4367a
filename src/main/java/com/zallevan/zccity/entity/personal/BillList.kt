/*
 * Holds a read-only list of nested BillBean records as a list-type entity.
 */
package com.zallevan.zccity.entity.personal

import com.zallevan.zccity.entity.BaseListEntity

data class BillList(
    val afList: List<BillBean>
) : BaseListEntity() {
    /**
     * Nested type, so code outside refers to it as BillList.BillBean.
     */
    data class BillBean(
        val sn: String,
        val user_id: Int,
        val name: String,
        val category: String,
        val type: String,
        val amount: Double,
        val created_time: String
    )
}
