/*
 * Holds one service order's details as an immutable data class extending BaseEntity, with every
 * non-null property set once through the constructor.
 */
package com.zallevan.zccity.entity.server

import com.zallevan.zccity.entity.BaseEntity

/**
 * Equality, hashCode and copy are generated from all constructor properties, so orders with
 * identical fields compare equal.
 */
data class ServerOrderDetail(
    val service_order_id: Int,
    val order_sn: String,
    val title: String,
    val name: String,
    val mobile: String,
    val company: String,
    val service_id: Int,
    val provider_id: Int,
    val provider_code: String,
    val charge_code: String,
    val payment: String,
    val amount: Double,
    val tel: String,
    val status: Int,
    val created_time: String,
    val mark: String,
    val provider_name: String,
    val summary: String,
    val cover: String,
    val address: String,
    val lat: String,
    val lon: String,
    val mart_amount: Double,
    val member_amount: Double,
    val buy_num: Int
) : BaseEntity()
