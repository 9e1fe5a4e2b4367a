package com.zallevan.zccity.entity.user

import com.zallevan.zccity.entity.BaseEntity

/**
 * @describe 充值参数
 */
data class RechargeInfo(val info: String) : BaseEntity()
