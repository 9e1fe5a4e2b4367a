/*
 * Shows one training's full detail, loaded by id, and links from it to enrollment, speaker info,
 * provider page and map. Only the id travels in the arguments, and TrainDetailPresenter fetches
 * the rest on start. That presenter then calls showTrainDetail, which fills every view and binds
 * all click handlers. The fee label and apply button are made visible only there, once data has
 * arrived.
 */
package com.zallevan.zccity.ui.train.train

import android.os.Bundle
import android.view.View
import com.telbelix.base.util.WebUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import com.zallevan.zccity.entity.train.TrainDetail
import com.zallevan.zccity.ui.WebFragment
import com.zallevan.zccity.ui.server.design.ProviderDetailFragment
import com.zallevan.zccity.utils.ImageUtils
import com.zallevan.zccity.utils.MapUtils
import kotlinx.android.synthetic.main.frag_train_detail.*

class TrainDetailFragment : BaseMVPFragment<TrainDetailContract.IPresenter>(), TrainDetailContract.IView {
    companion object {
        private const val EXTRA_TRAIN_ID = "EXTRA_TRAIN_ID"

        /**
         * Keeps just train_id, so the detail is fetched again instead of using the passed object.
         */
        fun newInstance(trainDetail: TrainDetail): TrainDetailFragment {
            return newInstance(trainDetail.train_id)
        }

        fun newInstance(trainId: Int): TrainDetailFragment {
            val fragment = TrainDetailFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_TRAIN_ID, trainId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): TrainDetailContract.IPresenter {
        // With no arguments the id falls back to 0.
        return TrainDetailPresenter(this, arguments?.getInt(EXTRA_TRAIN_ID) ?: 0)
    }

    override fun getLayoutRes(): Int {
        return R.layout.frag_train_detail
    }

    override fun initView() {
        titleBar.setTitle("课程简介")
    }

    override fun showTrainDetail(detail: TrainDetail) {
        tv_train_title.text = detail.title
        ImageUtils.loadCenterCropImage(iv_train_avatar, detail.cover)
        // A value of 1 shows the price, e.g. apply_fee 99 gives "￥99 购买"; any other value shows
        // the free label.
        if (detail.is_charge == 1) {
            tv_train_fee.text = "￥${detail.apply_fee}"+" 购买"
            btn_apply.text = "付费报名"
        } else {
            tv_train_fee.text = "免费课程"
            btn_apply.text = "免费报名"
        }
        tv_train_fee.visibility = View.VISIBLE
        btn_apply.visibility = View.VISIBLE
        btn_apply.setOnClickListener {
            // The listener captures this detail: is_charge 0 opens the free form, and any other
            // value opens the charged form.
            start(if (detail.is_charge==0) TrainApplyFreeFragment.newInstance(detail) else TrainApplyChargedFragment.newInstance(detail))
        }
        tv_train_host.text = "主讲: ${detail.speaker}"
        tv_train_host.setOnClickListener {
            start(WebFragment.newContentInstance(detail.speaker_info, detail.speaker))
        }
        tv_train_provider.text = "培训机构: ${detail.provider_name}"
        tv_train_provider.setOnClickListener {
            start(ProviderDetailFragment.newInstance(detail.provider_id,detail.provider_name))
        }
        tv_train_time.text = "时间: ${detail.train_time}"
        tv_train_address.text = "地点: ${detail.address}"
        tv_train_address.setOnClickListener {
            // Latitude is passed before longitude, with the address as the label.
            MapUtils.openMap(hostActivity, detail.lat, detail.lon, detail.address)
        }
        // The training body is rendered into the WebView, which is released in onDestroyView.
        WebUtils.loadWebText(wv_content, detail.content, true)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super, because the synthetic view cache is cleared
        // during the superclass teardown.
        if (wv_content != null) {
            wv_content.destroy()
        }
        super.onDestroyView()
    }
}
