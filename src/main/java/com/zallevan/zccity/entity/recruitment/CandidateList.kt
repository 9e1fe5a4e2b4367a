package com.zallevan.zccity.entity.recruitment

import com.zallevan.zccity.entity.BaseListEntity

/**
 * 人才匹配列表
 *
 * @property talentPoolList 人才列表
 */
data class CandidateList(
        var talentPoolList: List<CandidateDetail>
) : BaseListEntity() {
}
