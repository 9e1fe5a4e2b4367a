/*
 * Holds one training order as flat mutable properties covering contact details, fees, payment,
 * location and status.
 */
package com.zallevan.zccity.entity.train

import com.zallevan.zccity.entity.BaseEntity

/**
 * No property is nullable or has a default, so direct construction must pass every one; lat and
 * lon are Strings and need parsing before numeric use.
 */
data class TrainOrderDetail(
    var train_order_id: Int,
    var order_sn: String,
    var title: String,
    var name: String,
    var mobile: String,
    var company: String,
    var position: String,
    var train_id: Int,
    var is_charge: Int,
    var charge_code: String,
    var payment: String,
    var apply_fee: Double,
    var amount: Double,
    var created_time: String,
    var summary: String,
    var cover: String,
    var address: String,
    var lat: String,
    var lon: String,
    var train_time: String,
    var status: Int
): BaseEntity()
