/*
 * Carries the text fields for posting a recruitment; every field is a non-null mutable String,
 * even numeric-looking ones such as age and people_num.
 */
package com.zallevan.zccity.entity.recruitment

data class PostRecruitmentRequest(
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
    var mark: String
)
