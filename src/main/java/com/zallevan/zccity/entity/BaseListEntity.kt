package com.zallevan.zccity.entity

/**
 * A page of a list; pagecount is the total number of pages.
 */
open class BaseListEntity : BaseEntity() {
    var pagecount: Int = 0
}
