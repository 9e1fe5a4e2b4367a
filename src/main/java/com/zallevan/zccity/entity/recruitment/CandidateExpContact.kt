package com.zallevan.zccity.entity.recruitment

import com.zallevan.zccity.entity.BaseEntity

/**
 * 人才匹配列表经历
 *
 * @property work_experience 工作经历
 * @property link 项目经历
 *
 */
data class CandidateExpContact(
        var work_experience: String,
        var link:String
) : BaseEntity() {
}
