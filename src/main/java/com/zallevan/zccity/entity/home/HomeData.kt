/*
 * The home screen's payload: banners, news and trainings, carried beside the code and message
 * every response has.
 */
package com.zallevan.zccity.entity.home

import com.zallevan.zccity.entity.BannerBean
import com.zallevan.zccity.entity.BaseEntity
import com.zallevan.zccity.entity.news.NewsDetail
import com.zallevan.zccity.entity.train.TrainDetail

data class HomeData(
    var bannerList: List<BannerBean>,
    var newsList: List<NewsDetail>,
    var trainList: List<TrainDetail>
) : BaseEntity()
