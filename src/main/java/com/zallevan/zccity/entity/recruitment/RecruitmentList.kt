/*
 * One page of recruitments; pagecount from the base gives the total.
 */
package com.zallevan.zccity.entity.recruitment

import com.zallevan.zccity.entity.BaseListEntity

data class RecruitmentList(var recruitmentList: List<RecruitmentDetail>) : BaseListEntity()
