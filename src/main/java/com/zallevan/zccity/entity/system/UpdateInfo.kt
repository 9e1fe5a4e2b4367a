package com.zallevan.zccity.entity.system

import com.zallevan.zccity.entity.BaseEntity

/**
 * 系统版本更新实体类
 */
data class UpdateInfo(
    var latestVersion: String, //最新版本
    var needUpdate: Int, //是否需要更新
    var url: String //下载地址
) : BaseEntity()
