/*
 * Shows each design category title in a single-select list, with the normal selection flag set
 * once at construction.
 */
package com.zallevan.zccity.adapter.server

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseSingleSelectAdapter
import com.zallevan.zccity.entity.CategoryList

/**
 *  说明: 在线设计首页的Category类型list
 */
class DesignCategoryAdapter : BaseSingleSelectAdapter<CategoryList.CategoryBean, BaseViewHolder>(R.layout.item_server_design_category) {

    init {
        setFlag(BaseSingleSelectAdapter.FLAG_NORMAL)
    }


    override fun convert(helper: BaseViewHolder, item: CategoryList.CategoryBean) {
        helper.setText(R.id.ctv_category, item.category_title)


        val categoryTv = helper.getView<View>(R.id.ctv_category)
        // Reset on every bind from isSelected, so a recycled view never keeps the previous row's
        // selected look.
        categoryTv.isSelected = isSelected(item)
    }


}
