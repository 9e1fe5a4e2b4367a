/*
 * Binds TrainDetail entries into item_train_list rows and sends taps to a detail screen. The
 * fromOrder flag is fixed at construction and picks the target: the order detail by
 * train_order_id, or the train detail with the whole item.
 */
package com.zallevan.zccity.adapter.train

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.ui.personal.train.TrainOrderDetailFragment
import com.zallevan.zccity.ui.train.train.TrainDetailFragment

class TrainListAdapter(private val fragment: BaseMVPFragment<*>, private val fromOrder: Boolean) :
        BaseQuickAdapter<TrainDetail, BaseExtendViewHolder>(R.layout.item_train_list) {
    init {
        // The listener is set once, at construction; a null item at the tapped position skips
        // navigation.
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let {
                if (fromOrder) {
                    fragment.hostActivity.start(TrainOrderDetailFragment.newInstance(it.train_order_id))
                } else {
                    fragment.hostActivity.start(TrainDetailFragment.newInstance(it))

                }
            }
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: TrainDetail) {
        // Only is_charge equal to 0 counts as free: is_charge 0 shows 免费 whatever the fee, while
        // is_charge 1 with apply_fee 50 shows ￥50.
        val isFree = item.is_charge == 0
        val price = if (isFree) "免费" else "￥${item.apply_fee}"

        helper.loadCenterCropImage(R.id.iv_train_img, item.cover)
                .setText(R.id.tv_train_title, item.title)
                .setText(R.id.tv_train_desc, TextUtils.concat(item.category_title, "·", item.city))
                .setText(R.id.tv_train_price, price)
                .setText(R.id.tv_train_num, "${item.apply_num}人已报名")

    }

}
