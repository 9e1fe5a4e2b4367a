package com.zallevan.zccity.entity.news

import com.zallevan.zccity.entity.BaseEntity

/**
 * desciption:新闻
 */

data class NewsDetail(
    var news_id: Int,
    var category_id: Int,
    var category_title: String,
    var title: String,
    var cover: String,
    var summary:String,
    var content:String,
    var created_time:String
) : BaseEntity()
