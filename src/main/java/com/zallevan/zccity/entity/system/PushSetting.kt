package com.zallevan.zccity.entity.system

import com.zallevan.zccity.entity.BaseEntity

//推送bean
data class PushSetting(
    var push_status: Int,
    var push_start: String,
    var push_end: String
) : BaseEntity()
