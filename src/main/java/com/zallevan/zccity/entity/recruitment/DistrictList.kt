/*
 * Holds districts, each nesting its own list of area names, as one entity.
 */
package com.zallevan.zccity.entity.recruitment

import com.zallevan.zccity.entity.BaseEntity

/**
 * 城市区域联城市
 */
data class DistrictList(
        val districtList: List<DistrictBean>
) : BaseEntity() {

    /**
     * One district and the areas under it.
     */
    data class DistrictBean(
            val districtName: String,
            val areaList: List<AreaBean>
    ){
        /**
         * Only an area's name.
         */
        data class AreaBean(
                val areaName: String
        )
    }
}
