/*
 * Adds a read-only Int talent_id and a created_time string to the posting fields; the generated
 * equals, hashCode and copy use only these constructor properties, not anything inherited from
 * BaseEntity.
 */
package com.zallevan.zccity.entity.recruitment

import com.zallevan.zccity.entity.BaseEntity

data class RecruitmentDetail(
    val talent_id: Int,
    var name: String,
    var mobile: String,
    var position: String,
    var education: String,
    var major: String,
    var age: String,
    var work_experience: String,
    var work_area: String,
    var description: String,
    var salary: String,
    var people_num: String,
    var sex: String,
    var mark: String,
    var created_time: String
):BaseEntity()
