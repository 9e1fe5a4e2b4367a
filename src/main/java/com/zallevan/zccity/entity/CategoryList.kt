package com.zallevan.zccity.entity

/**
 * Categories of news, trains or services.
 */
data class CategoryList(var categoryList: List<CategoryBean>) : BaseEntity() {

    /**
     * A new list each call, so callers can add their own tabs to it.
     */
    fun asArrayList(): ArrayList<CategoryBean> = ArrayList(categoryList)

    data class CategoryBean(var category_id: Int, var category_title: String)
}
