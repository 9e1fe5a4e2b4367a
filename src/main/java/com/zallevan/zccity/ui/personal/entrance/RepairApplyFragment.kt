/*
 * Builds a form screen whose button hands the name, contact, room number, description and chosen
 * photo paths to the presenter made in getPresenter. Photos sit in a grid adapter with
 * MAX_PHOTO_COUNT columns, and a clickable footer opens the picture selector, whose result
 * replaces the adapter data. An adapter data observer adds or removes that footer, so it shows
 * only while fewer than MAX_PHOTO_COUNT photos are chosen. The observer is registered in initView
 * and unregistered in onDestroyView, and applySuccess shows a tip and pops the screen.
 */
package com.zallevan.zccity.ui.personal.entrance

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.telbelix.base.util.DisplayUtils
import com.telbelix.base.widget.GridLayoutDecoration
import com.telbelix.base.widget.dialog.OnDialogClickListener
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.personal.RepairApplyPhotoAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.extension.removeFromParent
import com.zallevan.zccity.utils.PictureSelectorUtils
import kotlinx.android.synthetic.main.frag_personal_repair_apply.*

/**
 * 报修申请页
 */
class RepairApplyFragment : BaseMVPFragment<RepairApplyContract.IPresenter>(), RepairApplyContract.IView {

    companion object {
        const val MAX_PHOTO_COUNT = 3// 最多可上传3张图片

        fun newInstance(): RepairApplyFragment {
            return RepairApplyFragment()
        }
    }

    private val mAdapter: RepairApplyPhotoAdapter by lazy {
        RepairApplyPhotoAdapter()
    }

    // Inflated once and reused across add and remove cycles; the click passes the current adapter
    // data and the limit to the selector, and the returned list replaces the whole data set
    // through setNewData rather than being appended.
    private val mFooterView: View by lazy {
        val view = layoutInflater.inflate(
            R.layout.footer_add_repair, rv_photo, false
        )
        view.setOnClickListener {
            PictureSelectorUtils.startMultiChoose(hostActivity, mAdapter.data, MAX_PHOTO_COUNT) { intent ->
                mAdapter.setNewData(PictureSelectorUtils.obtainRawResult(intent))
            }
        }

        view
    }
    private val mDataObserver: RecyclerView.AdapterDataObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {

            override fun onChanged() {
                super.onChanged()
                detectFooterView()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                detectFooterView()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                detectFooterView()
            }

            /**
             * With 3 photos the footer is removed; with 0 to 2 photos and no footer present, it is
             * added once, since the footerLayoutCount guard stops repeated notifications from
             * stacking footers.
             */
            private fun detectFooterView() {
                if (mAdapter.data.size >= MAX_PHOTO_COUNT) {
                    mAdapter.removeAllFooterView()
                } else if (mAdapter.footerLayoutCount == 0) {
                    // The same view object is re-added each time, and a view can have only one
                    // parent, so it is detached from any earlier container before addFooterView.
                    mFooterView.removeFromParent()

                    mAdapter.addFooterView(mFooterView)
                    // 让 Footer 占满一整行
                    val group: ViewGroup = mFooterView.parent as ViewGroup
                    val layoutParams = group.layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    group.layoutParams = layoutParams
                }
            }
        }
    }

    override fun getPresenter(): RepairApplyContract.IPresenter = RepairApplyPresenter(this)

    override fun getLayoutRes(): Int = R.layout.frag_personal_repair_apply

    override fun initView() {

        toContent()
        titleBar.setTitle("报事报修")
        btn_apply.setOnClickListener {
            mPresenter.apply(
                name = getString(et_name),
                mobile = getString(et_contact),
                roomNumber = getString(et_room_num),
                description = getString(et_description),
                filePaths = PictureSelectorUtils.getLocalMediaPaths(mAdapter.data)
            )
        }
        // The column count equals MAX_PHOTO_COUNT, so a full set of 3 photos fills exactly one
        // row.
        rv_photo.layoutManager = object : GridLayoutManager(hostActivity, MAX_PHOTO_COUNT) {
            // 嵌套在滚动布局中时自动测量高度
            override fun isAutoMeasureEnabled(): Boolean {
                return true
            }
        }
        rv_photo.isNestedScrollingEnabled = false
        rv_photo.addItemDecoration(GridLayoutDecoration(MAX_PHOTO_COUNT, DisplayUtils.dp2px(16f), false))
        rv_photo.adapter = mAdapter
        // adapter
        mAdapter.setFooterViewAsFlow(true)
        // Removal happens only when the dialog is confirmed; returning true consumes the long
        // press, so the normal item click does not also fire.
        mAdapter.setOnItemLongClickListener { _, _, position ->
            showDialog("是否删除该照片", object : OnDialogClickListener {
                override fun onClicked(confirm: Boolean) {
                    if (confirm) mAdapter.remove(position)
                }
            })
            true
        }
        mAdapter.setOnItemClickListener { _, _, i ->
            PictureSelectorUtils.startPreview(hostActivity, i, false, mAdapter.data)
        }
        // Registered before the explicit notify, so that first notification runs detectFooterView
        // and adds the footer while the list is still empty.
        mAdapter.registerAdapterDataObserver(mDataObserver)
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // initView registers the observer again each time the view is recreated, while the lazily
        // held adapter lives as long as the fragment, so unregistering here keeps observers from
        // piling up.
        mAdapter.unregisterAdapterDataObserver(mDataObserver)
        super.onDestroyView()
    }

    // Called by the presenter once the second request returns data; shows a tip, then pops this
    // fragment off the stack.
    override fun applySuccess() {
        showTips("申请成功")
        pop()
    }

}
