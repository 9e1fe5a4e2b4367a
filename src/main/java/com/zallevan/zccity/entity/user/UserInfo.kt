package com.zallevan.zccity.entity.user

import com.zallevan.zccity.entity.BaseEntity

/**
 * @describe 用户基本信息
 */
data class UserInfo(
    var user_id: Int,
    var nickname: String,
    var avatar: String,
    var mobile: String,
    var balance: Double,
    var trainOrder: Int,
    var member_amount: Double,
    var is_member: Int,
    var vip_name: String,
    var vip_level: Int
) : BaseEntity()
