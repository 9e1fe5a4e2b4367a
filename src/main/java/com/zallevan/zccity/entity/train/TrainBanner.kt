/*
 * Wraps a list of banner beans as a BaseEntity subtype.
 */
package com.zallevan.zccity.entity.train

import com.zallevan.zccity.entity.BannerBean
import com.zallevan.zccity.entity.BaseEntity

/**
 * Generated equals, hashCode and copy consider only bannerList, not BaseEntity state.
 */
data class TrainBanner(
        var bannerList: List<BannerBean>
) : BaseEntity()
