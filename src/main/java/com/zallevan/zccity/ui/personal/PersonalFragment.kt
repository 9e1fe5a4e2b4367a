/*
 * Builds the personal tab screen: a user header, a three-column grid of entrances, and title bar
 * icons. Tapping the header, the icons or the counters opens sub-pages through hostActivity.start.
 * Data comes from PersonalPresenter, which calls showUserInfo and showUserTrainAndBalance. The
 * info is loaded again each time the base class calls onCombineReenter. EntranceDecoration draws
 * short divider lines between grid cells.
 */
package com.zallevan.zccity.ui.personal

import android.graphics.Canvas
import android.graphics.Paint
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.telbelix.base.util.DisplayUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.personal.EntranceAdapter
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.extension.getColor
import com.zallevan.zccity.ui.personal.info.UserInfoFragment
import com.zallevan.zccity.ui.personal.message.MessengerFragment
import com.zallevan.zccity.ui.personal.setting.SettingFragment
import com.zallevan.zccity.ui.personal.train.UserTrainFragment
import com.zallevan.zccity.ui.personal.wallet.WalletFragment
import com.zallevan.zccity.utils.ImageUtils

import kotlinx.android.synthetic.main.frag_personal.*

class PersonalFragment : BaseMVPFragment<PersonalContract.IPresenter>(), PersonalContract.IView {

    // Creates the presenter bound to this view; the base class reaches it through mPresenter.
    override fun getPresenter(): PersonalPresenter?
        = PersonalPresenter(this)

    companion object {

        fun newInstance() = PersonalFragment()

    }

    override fun getLayoutRes() = R.layout.frag_personal

    override fun initView() {
        container.setTitleOverlapContent(false, false)

        ll_user_info.setOnClickListener {
            hostActivity.start(UserInfoFragment.newInstance())
        }

        rv_user_entrance.layoutManager = GridLayoutManager(context, 3)
        rv_user_entrance.adapter = EntranceAdapter(this)

        // The decoration is given the same span count as the layout manager; if the two differ,
        // the dividers land on the wrong columns and rows.
        rv_user_entrance.addItemDecoration(EntranceDecoration(3))

        titleBar.setTitle("我的")
        titleBar.setLeftIcon(R.drawable.ic_personal_setting_tinted)
        titleBar.setRightIcon(R.drawable.ic_personal_message_tinted)

        titleBar.setLeftClickListener(View.OnClickListener {
            hostActivity.start(SettingFragment.newInstance())
        })
        titleBar.setRightClickListener(View.OnClickListener {
            hostActivity.start(MessengerFragment.newInstance())
        })

        tv_train_count.setOnClickListener {
            hostActivity.start(UserTrainFragment.newInstance())
        }
        tv_balance.setOnClickListener {
            hostActivity.start(WalletFragment.newInstance())
        }
    }

    override fun onCombineReenter() {
        super.onCombineReenter()
        // Reloads the user info each time the page comes back, so edits made in the sub-pages show
        // up.
        mPresenter.getUserInfo()
    }

    override fun isShowWaiting(): Boolean
        = false

    override fun showUserInfo(nickname: String, avatar: String) {
        tv_nickname.text = nickname
        ImageUtils.loadAvatar(iv_avatar, avatar)
    }

    override fun showUserTrainAndBalance(trainNum: Int, balance: String) {
        // The container is shown here, once the counts have loaded.
        cl_info_container.visibility = View.VISIBLE

        tv_train_count.text = trainNum.toString()
        tv_balance.text = balance
    }


    override fun isLazyLoad() = true

    /**
     * Draws short dividers between the columns and rows of the entrance grid.
     */
    class EntranceDecoration(private val spanCount: Int): RecyclerView.ItemDecoration() {

        private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        /**
         * mHeight is the length of each vertical divider and mWidth the length of each horizontal
         * one.
         */
        private val mHeight = DisplayUtils.dp2px(24f)
        private val mWidth = DisplayUtils.dp2px(40f)

        private val mDividerSize = DisplayUtils.dp2px(0.5f).toFloat()

        init {
            mPaint.color = getColor(R.color.colorDivider)
            mPaint.strokeWidth = mDividerSize
        }

        /**
         * Drawn after the children, so the lines sit on top of the item views.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val adapter = parent.adapter
            val dataSize = adapter.itemCount
            if (dataSize == 0) return

            val childCount = parent.childCount
            // Rows are rounded up for a partial last row: 7 items across 3 columns gives
            // ceil(2.33) = 3 rows.
            val rows = Math.ceil((dataSize.toFloat() / spanCount).toDouble()).toInt()

            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)

                // A vertical line goes on the right of every cell except those in the last column.
                // With 3 columns, positions 0 and 1 get one and position 2 does not.
                if (position % spanCount in 0..(spanCount - 2)) {
                    drawColumn(c, child, parent)
                }

                // A horizontal line goes under every cell outside the last row. With 3 rows,
                // position 5 (row 1) gets one and position 6 (row 2) does not.
                if (position / spanCount in 0..(rows - 2)) {
                    drawRow(c, child, parent)
                }
            }
        }

        private fun drawColumn(canvas: Canvas, child: View, parent: RecyclerView) {
            // The line is centred on the child's right edge by moving it back half a stroke width.
            val startX = child.right - mDividerSize / 2f
            // The segment of length mHeight is centred on the child's vertical middle, shifted
            // down by the parent's top padding.
            val centerY = (child.top + child.bottom) / 2f + parent.paddingTop

            val startY = centerY - mHeight / 2f

            canvas.drawLine(startX, startY, startX, startY + mHeight, mPaint)
        }

        private fun drawRow(canvas: Canvas, child: View, parent: RecyclerView) {
            // The segment of length mWidth is centred on the child's horizontal middle, shifted by
            // the parent's start padding.
            val centerX = (child.left + child.right) / 2f + parent.paddingStart

            val startX = centerX - mWidth / 2f
            val startY = child.bottom - mDividerSize / 2f

            canvas.drawLine(startX, startY, startX + mWidth, startY, mPaint)
        }

    }
}
