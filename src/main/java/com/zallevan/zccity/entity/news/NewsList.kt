/*
 * Wraps a list of NewsDetail items as a list-type entity.
 */
package com.zallevan.zccity.entity.news

import com.zallevan.zccity.entity.BaseListEntity

data class NewsList(
        var newsList: List<NewsDetail>

) : BaseListEntity()
