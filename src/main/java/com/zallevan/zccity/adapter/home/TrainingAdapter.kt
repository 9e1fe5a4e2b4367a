/*
 * Binds TrainDetail items to the home training card and opens the training detail on tap. convert
 * first works out a price label, then fills the cover, title, a category·city line and the price
 * in one chain. The click listener from init passes the whole tapped item, not just an id, to
 * TrainDetailFragment.
 */
package com.zallevan.zccity.adapter.home

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.R
import com.zallevan.zccity.adapter.BaseExtendViewHolder
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.ui.train.train.TrainDetailFragment
import com.zallevan.zccity.utils.NumberFormatter

class TrainingAdapter(var fragment: BaseMVPFragment<*>) : BaseQuickAdapter<TrainDetail, BaseExtendViewHolder>(R.layout.item_home_training) {

    init {
        this.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val trainDetail = getItem(position)
                // A null item from an out-of-range position is ignored.
                trainDetail?.let {
                    fragment.hostActivity.start(TrainDetailFragment.newInstance(trainDetail))
                }
            }
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: TrainDetail) {
        // An is_charge of 0 shows 免费. Any other value shows ￥ followed by apply_fee formatted with
        // the pattern #.##.
        val price = if (item.is_charge == 0) "免费" else "￥" + NumberFormatter.get("#.##").format(item.apply_fee)

        helper.loadCenterCropImage(R.id.iv_train_cover, item.cover)
                .setText(R.id.tv_train_title, item.title)
                .setText(R.id.tv_train_desc, item.category_title + "·" + item.city)
                .setText(R.id.tv_train_price, price)

    }

}
