/*
 * Shows a pull-to-refresh, load-more list of trainings with a banner header, driven by a presenter
 * built from the fragment's arguments. The factory methods store either a category id or a status,
 * plus the query type. initArguments reads these back and getPresenter passes them to the
 * presenter, so the arguments must be read before the presenter is created. Pulling to refresh
 * asks the presenter for page one, and scrolling to the end asks for the next page; results come
 * back through showTrainList and showTrainBanner. The banner header auto-plays only while the
 * fragment is visible and banner data has arrived.
 */
package com.zallevan.zccity.ui.train.train

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.telbelix.base.util.CollectionUtils
import com.telbelix.base.widget.LinearLayoutDecoration
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.train.TrainListAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.BannerBean
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.extension.getDimensionPixelSize
import com.zallevan.zccity.ui.WebFragment
import com.zallevan.zccity.utils.AdapterUtils
import com.zallevan.zccity.utils.GlideImageLoader
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.layout_refreshable_list.*

/**
 * 培训列表，type == QUERY_BY_CATEGORY 根据类型查询并显示轮播图, type == QUERY_BY_STATUS 根据状态查询
 */
class TrainListFragment : BaseMVPFragment<TrainListContract.IPresenter>(), TrainListContract.IView {

    private lateinit var mAdapter: TrainListAdapter
    private lateinit var mHeaderView: View
    private lateinit var mBanner: Banner

    private var mCategoryId: Int = 0 // 培训分类id
    private var mStatus: Int = 0  //培训状态  0 准备中 1 进行中 2 已结束
    private var mType: Int = 0 // 0根据类型查询 1根据状态查询
    // Last banner list delivered; it stays null until showTrainBanner runs. It is used both to
    // gate autoplay and to map a clicked banner position back to its URL.
    private var mBanners: List<BannerBean>? = null

    override fun initArguments(arguments: Bundle?) {
        // Missing arguments fall back to 0. A fragment built without a factory therefore runs as a
        // category query for category 0.
        mCategoryId = arguments?.getInt(EXTRA_CATEGORY_ID, 0) ?: 0
        mStatus = arguments?.getInt(EXTRA_STATUS, 0) ?: 0
        mType = arguments?.getInt(TYPE, 0) ?: 0

    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun getPresenter(): TrainListContract.IPresenter {
        return TrainListPresenter(this, mCategoryId, mStatus, mType)
    }

    override fun isShowTitle(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_refreshable_list
    }

    override fun initView() {
        getContainer().setTitleOverlapContent(true, true)
        rv_items.layoutManager = LinearLayoutManager(context)

        initHeaderView()
        // The flag tells the adapter whether this list is the status-based variant.
        mAdapter = TrainListAdapter(this, mType == QUERY_BY_STATUS)
        mAdapter.addHeaderView(mHeaderView)
        // Reaching the end of the list requests the next page without resetting the presenter's
        // page counter.
        mAdapter.setOnLoadMoreListener({mPresenter.getTrainList(false)}, rv_items)
        rv_items.adapter = mAdapter
        rv_items.addItemDecoration(LinearLayoutDecoration.Builder()
                .left(getDimensionPixelSize(R.dimen.normalSpacing))
                .build())
        initEmptyView(rv_items, "暂无数据")
        refreshLayout.setOnRefreshListener {refresh()}
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Autoplay resumes only once banners exist, so a header that is empty or not yet loaded
        // stays idle.
        if (!CollectionUtils.isEmpty(mBanners)) {
            mBanner.startAutoPlay()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (!CollectionUtils.isEmpty(mBanners)) {
            mBanner.stopAutoPlay()
        }
    }

    private fun initHeaderView() {
        // Inflated against rv_items with attachToRoot false, so it gets RecyclerView layout params
        // but is attached only by the adapter as a header.
        mHeaderView = layoutInflater.inflate(R.layout.header_train_list, rv_items, false)
        mBanner = mHeaderView.findViewById(R.id.banner)
        // 圆形指示器
        mBanner.setBannerStyle(1)
                .setIndicatorGravity(6)
                .isAutoPlay(true)
                .setImageLoader(GlideImageLoader())
                .start()
                .setOnBannerListener {
                    mBanners?.apply {
                        // The bounds check ignores a click whose position has no matching entry.
                        // For example, a click at position 2 is ignored when only two banners were
                        // delivered.
                        if (this.size > it) {
                            hostActivity.start(WebFragment.newUrlInstance(this[it].url))
                        }
                    }
                }
                .startAutoPlay()
    }

    fun refresh() {
        mPresenter.getTrainList(true)
    }

    override fun showTrainList(items: List<TrainDetail>, curPage: Int, pageCount: Int) {
        // Stops the refresh spinner after both refreshes and load-more pages. It then hands the
        // items, the current page and the page count to the shared helper along with the empty
        // view.
        refreshLayout.isRefreshing = false
        AdapterUtils.loadData(mAdapter, items, curPage, pageCount, mEmptyView)
    }

    override fun showTrainBanner(items: List<BannerBean>) {
        mBanners = items
        // Only each banner's picture is given to the Banner widget; the full beans stay in
        // mBanners for click handling.
        val bannerUrls = ArrayList<String>(items.size)
        for (bannerBean in items) {
            bannerUrls.add(bannerBean.picture)
        }
        mBanner.update(bannerUrls)
        // An empty list hides the whole banner view rather than showing a blank carousel.
        mBanner.visibility = if (bannerUrls.isEmpty()) View.GONE else View.VISIBLE
    }


    companion object {

        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val EXTRA_STATUS = "EXTRA_STATUS"
        private const val TYPE = "TYPE"

        const val QUERY_BY_CATEGORY = 0//根据类型查询
        const val QUERY_BY_STATUS = 1//根据状态查询

        //培训状态
        const val STATUS_READY = 0//准备中
        const val STATUS_GOING = 1//进行中
        const val STATUS_DONE = 2//已结束

        /**
         * Status is not stored, so it reads back as 0 and is ignored for this query type.
         */
        fun newInstanceByCategory(categoryId: Int): TrainListFragment {
            val fragment = TrainListFragment()
            val args = Bundle()
            args.putInt(EXTRA_CATEGORY_ID, categoryId)
            args.putInt(TYPE, QUERY_BY_CATEGORY)
            fragment.arguments = args
            return fragment
        }

        /**
         * Category id reads back as 0 and is not used by status queries.
         */
        fun newInstanceByStatus(status: Int): TrainListFragment {
            val fragment = TrainListFragment()
            val args = Bundle()
            args.putInt(EXTRA_STATUS, status)
            args.putInt(TYPE, QUERY_BY_STATUS)
            fragment.arguments = args
            return fragment
        }
    }

}
