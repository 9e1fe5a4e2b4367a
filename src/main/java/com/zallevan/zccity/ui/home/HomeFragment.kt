/*
 * Shows the home screen as one vertical list of training entries, with a header that holds a
 * banner carousel, a four-column grid of server types and a nested news list. initView builds the
 * header first, then the empty views that depend on it, and then the training adapter. The
 * presenter from getPresenter fills each section through the show methods. showBanner also keeps
 * the banner beans so that a click can be mapped back to its target screen. Banner autoplay
 * follows the fragment's visibility, and the banner is released when the view is destroyed.
 */
package com.zallevan.zccity.ui.home

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.telbelix.base.util.DisplayUtils
import com.telbelix.base.widget.LinearLayoutDecoration
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.home.NewsListAdapter
import com.zallevan.zccity.adapter.home.ServerAdapter
import com.zallevan.zccity.adapter.home.TrainingAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.BannerBean
import com.zallevan.zccity.entity.news.NewsDetail
import com.zallevan.zccity.entity.server.ServerTypeList
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.extension.getDimensionPixelSize
import com.zallevan.zccity.ui.WebFragment
import com.zallevan.zccity.ui.home.news.NewsMainFragment
import com.zallevan.zccity.ui.main.MainFragment
import com.zallevan.zccity.ui.server.server.ServerDetailFragment
import com.zallevan.zccity.ui.train.train.TrainDetailFragment
import com.zallevan.zccity.utils.AdapterUtils
import com.zallevan.zccity.utils.GlideImageLoader
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.frag_home.*

import me.yokeyword.fragmentation.ISupportFragment

class HomeFragment : BaseMVPFragment<HomeContract.IPresenter>(), HomeContract.IView {

    private lateinit var mHomeAdapter: TrainingAdapter
    private lateinit var mNewsAdapter: NewsListAdapter

    override fun initView() {

        titleBar.setShowLeft(false)
        titleBar.title = "首页"

        rv_home.layoutManager = LinearLayoutManager(context)

        // initHeaderView must run before initEmptyView, because the news empty view is built on
        // mRvNews, a lateinit that is assigned only inside initHeaderView; swapping the two calls
        // throws on that first access.
        initHeaderView()
        initEmptyView()

        mHomeAdapter = TrainingAdapter(this)
        // Keeps the header shown while the training list is empty, so the banner, servers and news
        // stay visible when showTrain puts up the empty view.
        mHomeAdapter.setHeaderAndEmpty(true)
        mHomeAdapter.addHeaderView(mHeaderView)
        rv_home.adapter = mHomeAdapter

        val normalSpacing = getDimensionPixelSize(R.dimen.normalSpacing)
        rv_home.addItemDecoration(LinearLayoutDecoration.Builder()
            .left(normalSpacing)
            .build())
    }

    private lateinit var mHeaderView: View
    private lateinit var mBannerView: Banner
    private lateinit var mRvServer: RecyclerView
    private lateinit var mRvNews: RecyclerView
    private lateinit var mLlTitleNews: LinearLayout
    private lateinit var mLlTitleTraining: LinearLayout

    private fun initHeaderView() {
        // Inflated with rv_home as parent but not attached, so its layout params suit the list;
        // the adapter attaches it as a header.
        mHeaderView = layoutInflater.inflate(R.layout.header_home, rv_home, false)
        mBannerView = mHeaderView.findViewById(R.id.banner)
        mRvServer = mHeaderView.findViewById(R.id.rv_server)
        mRvNews = mHeaderView.findViewById(R.id.rv_news)
        mLlTitleNews = mHeaderView.findViewById(R.id.ll_title_news)
        mLlTitleTraining = mHeaderView.findViewById(R.id.ll_title_training)

        mLlTitleNews.setOnClickListener {
            hostActivity.start(NewsMainFragment.newInstance())
        }

        // The nullable cast makes the click do nothing when there is no parent fragment.
        mLlTitleTraining.setOnClickListener {
            (parentFragment as MainFragment?)?.changeTab(MainFragment.TAB_TRAIN)
        }

        // banner
        mBannerView
            .setBannerStyle(1)
            .setIndicatorGravity(6)
            .setDelayTime(3000)
            .isAutoPlay(true)
            .setImageLoader(GlideImageLoader())
            .start()
            .setOnBannerListener { index ->
                mBanners?.let {
                    // An index past the stored beans, for example index 3 with three banners,
                    // opens nothing; a null mBanners before showBanner skips the whole block.
                    if (it.size <= index) {
                        return@let
                    }

                    val bean = it[index]
                    // The bean's clazz picks the target: a web page for its url, or a training or
                    // service detail screen whose id is the url parsed as an integer.
                    val fragment: ISupportFragment = when (bean.clazz) {
                        "url" -> {
                            WebFragment.newUrlInstance(bean.url)
                        }
                        "train" -> {
                            var id = 0
                            try {
                                // A url that is not a whole number, such as "abc", leaves id at 0,
                                // and the detail screen opens with id 0.
                                id = bean.url.toInt()
                            } catch (e: Exception) {
                                //ignore
                            }
                            TrainDetailFragment.newInstance(id)
                        }
                        "service" -> {
                            var id = 0
                            try {
                                id = bean.url.toInt()
                            } catch (e: Exception) {
                                //ignore
                            }
                            ServerDetailFragment.newInstance(id)
                        }
                        else -> {
                            // Any other clazz leaves the click without navigation.
                            return@setOnBannerListener
                        }
                    }

                    hostActivity.start(fragment)
                }
            }
            .startAutoPlay()

        // server
        mRvServer.layoutManager = GridLayoutManager(context, 4)
        // showServerTypeList later casts this adapter back to ServerAdapter, so a different
        // adapter here would make that cast fail.
        mRvServer.adapter = ServerAdapter(this)

        // news
        mRvNews.layoutManager = object : LinearLayoutManager(context){
            // Returning true lets this nested list measure itself to its content height inside the
            // header.
            override fun isAutoMeasureEnabled(): Boolean {
                return true
            }
        }
        mRvNews.setNestedScrollingEnabled(true)
        val normalSpacing = getDimensionPixelSize(R.dimen.normalSpacing)
        // Guards against adding a second spacing decoration to the same news list.
        if (mRvNews.itemDecorationCount == 0) {
            mRvNews.addItemDecoration(LinearLayoutDecoration.Builder()
                    .left(normalSpacing)
                    .build())
        }
        mNewsAdapter = NewsListAdapter(this)
        mRvNews.adapter = mNewsAdapter
    }


    /**
     * Kept in the same order as the pictures handed to the banner, so a click index selects the
     * matching bean.
     */
    private var mBanners: List<BannerBean>? = null

    private lateinit var mNewsEmptyView: View
    private lateinit var mTrainEmptyView: View

    private fun initEmptyView() {
        mNewsEmptyView = makeEmptyView(mRvNews, "暂无新闻", Color.WHITE, DisplayUtils.dp2px(128f))
        mTrainEmptyView = makeEmptyView(rv_home, "暂无培训", Color.WHITE, DisplayUtils.dp2px(128f))
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Restarts autoplay each time the fragment becomes visible; onSupportInvisible stops it so
        // the carousel does not keep cycling off screen.
        mBannerView.startAutoPlay()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        mBannerView.stopAutoPlay()
    }

    override fun onDestroyView() {
        // Releases the banner before the rest of the view teardown in super.onDestroyView.
        mBannerView.releaseBanner()
        super.onDestroyView()
    }

    override fun getLayoutRes(): Int
        = R.layout.frag_home

    override fun getPresenter(): HomePresenter {
        // Creates a new presenter bound to this fragment as its view on each call.
        return HomePresenter(this)
    }

    companion object {

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun showBanner(banners: List<BannerBean>) {
        mBanners = banners

        // Only each bean's picture goes to the banner, and positions line up with mBanners, so
        // slide 0 shows banners[0].picture.
        val list = banners.map {
            it.picture
        }

        mBannerView.update(list)

    }

    override fun showNews(news: List<NewsDetail>) {

        // mNewsEmptyView was built over mRvNews and serves as the news section's empty view.
        AdapterUtils.loadData(mNewsAdapter, news, mNewsEmptyView)
    }

    override fun showTrain(items: List<TrainDetail>) {
        AdapterUtils.loadData(mHomeAdapter, items, mTrainEmptyView)
    }

    override fun showServerTypeList(items: List<ServerTypeList.TypeBean>) {

        (mRvServer.adapter as ServerAdapter).setNewData(items)

    }
}
