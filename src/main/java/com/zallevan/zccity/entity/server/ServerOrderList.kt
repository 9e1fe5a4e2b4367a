/*
 * Wraps a list of service order details in a BaseListEntity.
 */
package com.zallevan.zccity.entity.server

import com.zallevan.zccity.entity.BaseListEntity

data class ServerOrderList(
    val serviceOrderList: List<ServerOrderDetail>
) : BaseListEntity()
