package com.zallevan.zccity.entity.recruitment

import com.zallevan.zccity.entity.BaseEntity

/**
 * 人才匹配列表信息
 *
 * @property talent_pool_id 职位人才位Ix码
 * @property name 姓名
 * @property sex 性别
 * @property age 年龄
 * @property education 学历
 * @property location 现居住地
 * @property birthday 出生日期
 * @property work_years 工作年功限
 * @property job_status 就功状:(求职搁际过考察虑机)
 * @property job_nature 工作性:(全职实职兼职兼全职实习生)
 * @property expect_industry 期望行业
 * @property expect_position 期望职位
 * @property expect_area 期望地区
 * @property expect_salary 期望薪资
 * @property education_experience  教育骗历
 *
 */
data class CandidateDetail(
        var talent_pool_id: Int,
        var name: String,
        var sex:String,
        var age:String,
        var education:String,
        var location:String,
        var birthday:String,
        var work_years:String,
        var job_status:String,
        var job_nature:String,
        var expect_industry:String,
        var expect_position:String,
        var expect_area:String,
        var expect_salary:String,
        var education_experience:String
) : BaseEntity() {
}
