/*
 * Binds NewsDetail items to the news list row and opens a detail page on tap. convert fills the
 * cover, title, summary, category and time in one chain on BaseExtendViewHolder. The click
 * listener set in init reads the tapped item from this adapter's data and starts
 * NewsDetailFragment with that item's news_id on the owning fragment's host activity.
 */
package com.zallevan.zccity.adapter.home

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.news.NewsDetail
import com.zallevan.zccity.ui.home.news.NewsDetailFragment

class NewsListAdapter(var fragment: BaseMVPFragment<*>): BaseQuickAdapter<NewsDetail,BaseExtendViewHolder>(R.layout.item_news_list){
    init {
        this.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val news = getItem(position)
                // getItem returns null for a position outside the data, and then the tap does
                // nothing.
                news?.let {
                    fragment.hostActivity.start(NewsDetailFragment.newInstance(news.news_id))
                }
            }
        }

    }
    override fun convert(helper: BaseExtendViewHolder, item: NewsDetail) {
        helper.loadCenterCropImage(R.id.iv_news_cover,item.cover)
                .setText(R.id.tv_news_title,item.title)
                .setText(R.id.tv_news_summary,item.summary)
                .setText(R.id.tv_news_category,item.category_title)
                .setText(R.id.tv_news_time,item.created_time)


    }
}
