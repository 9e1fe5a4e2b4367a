/*
 * Shows a single news item. newInstance stores the id in the arguments Bundle, initArguments reads
 * it back, and getPresenter hands it to a NewsDetailPresenter, which later calls showNewsDetail
 * with the loaded item. That method fills the cover image, the title, a line with the category and
 * time, and a WebView with the body. onDestroyView destroys the WebView before the base class
 * tears the view down.
 */
package com.zallevan.zccity.ui.home.news

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.telbelix.base.util.WebUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.news.NewsDetail
import com.zallevan.zccity.utils.ImageUtils

class NewsDetailFragment : BaseMVPFragment<NewsDetailContract.IPresenter>(), NewsDetailContract.IView {

    private var mNewsId: Int = 0

    override fun initArguments(arguments: Bundle?) {
        super.initArguments(arguments)
        // A missing Bundle or key leaves the id at 0.
        mNewsId = arguments?.getInt(EXTRA_NEWS_ID)?:0
    }

    /**
     * Reads mNewsId, so the presenter gets the argument id only if initArguments has already run;
     * otherwise it gets 0.
     */
    override fun getPresenter(): NewsDetailContract.IPresenter = NewsDetailPresenter(this, mNewsId)

    override fun getLayoutRes(): Int = R.layout.frag_news_detail

    override fun initView() {
        titleBar.title = "资讯详情"
    }

    @SuppressLint("SetTextI18n")
    override fun showNewsDetail(detail: NewsDetail) {
        val avatar: ImageView = requireView().findViewById(R.id.iv_news_avatar)
        ImageUtils.loadCenterCropImage(avatar, detail.cover)
        val title: TextView = requireView().findViewById(R.id.tv_news_title)
        title.text = detail.title
        val desc: TextView = requireView().findViewById(R.id.tv_news_desc)
        desc.text = "${detail.category_title}  ${detail.created_time}"
        WebUtils.loadWebText(requireView().findViewById(R.id.wv_content), detail.content, true)
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the fragment's view is still reachable, and super runs
        // only afterwards.
        if (requireView().findViewById<WebView>(R.id.wv_content) != null) requireView().findViewById<WebView>(R.id.wv_content).destroy()
        super.onDestroyView()
    }

    companion object {

        private const val EXTRA_NEWS_ID = "EXTRA_NEWS_ID"

        /**
         * 新闻资讯详情
         * @param newsId 新闻资讯id
         */
        fun newInstance(newsId: Int): NewsDetailFragment {
            val f = NewsDetailFragment()
            val b = Bundle()
            b.putInt(EXTRA_NEWS_ID, newsId)
            f.arguments = b
            return f
        }
    }

}
