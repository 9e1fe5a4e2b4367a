package com.zallevan.zccity.entity.server

import com.zallevan.zccity.entity.BaseEntity

//最大行业列表实体类
data class ServerTypeList(val typeList: List<TypeBean>) : BaseEntity() {
    /**
     * 小分类bean
     */
    data class TypeBean(
        val type_id: Int,
        var title: String,
        var subtitle: String,
        var cover: String,
        var icon: Any,
        var code: String
    )
}
