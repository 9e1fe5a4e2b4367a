/*
 * Holds a list of platforms, each paired with an integer bind flag.
 */
package com.zallevan.zccity.entity.user

import com.zallevan.zccity.entity.BaseEntity

data class BindInfo(var bindInfo: List<BindInfoBean>): BaseEntity() {

    data class BindInfoBean(var platform: String, var isBind: Int)
}
