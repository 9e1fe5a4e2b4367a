/*
 * Lists messages and shows a date header only above the first message of each calendar day. A data
 * observer rebuilds a map of those first-of-day messages on a full data change, and convert asks
 * isShowDate whether the bound item is in that map. Only onChanged is overridden, so item-range
 * notifications leave the map as it was.
 */
package com.zallevan.zccity.adapter.personal

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telbelix.base.util.DateUtils
import com.zallevan.zccity.R
import com.zallevan.zccity.entity.message.MessageBean
import java.util.HashSet

class MessageAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_personal_message) {
    //消息到Position的对应关系
    private val mMessagePositionMap = hashMapOf<MessageBean, Int>()

    init {
        //当数据变化的时候
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Cleared first so that headers from the previous data set don't carry over.
                mMessagePositionMap.clear()
                //找到不同天消息的列表
                data.filter { it.created_time.length >= 10 }
                        .run {
                            val datesSet = HashSet<String>()
                            val result = arrayListOf<MessageBean>()
                            for (messageBean in this) {
                                val date = messageBean.created_time.substring(0, 10)
                                // add returns false for a day already seen, so only the first
                                // message of each day in data order is kept.
                                if (datesSet.add(date)) {
                                    result.add(messageBean)
                                }
                            }
                            result
                        }
                        .forEach { mMessagePositionMap[it] = data.indexOf(it) }
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: MessageBean) {
        val dateStr = DateUtils.modifyDateFormat(item.created_time,
                "yyyy-MM-dd HH:mm:ss", "d MMM yyyy")

        val date = DateUtils.getDate(item.created_time,
                "yyyy-MM-dd HH:mm:ss")
        // The "Today " prefix is added when created_time falls on the current day by the device
        // clock.
        val newDatesStr = if (android.text.format.DateUtils.isToday(date.time))
            TextUtils.concat("Today ", dateStr)
        else dateStr

        helper.setText(R.id.tv_message_content, item.content)
                .setGone(R.id.ll_message_date, isShowDate(item))
                .setText(R.id.tv_message_date, newDatesStr)
                .setText(R.id.tv_message_time, DateUtils.modifyDateFormat(item.created_time,
                        "yyyy-MM-dd HH:mm:ss", "HH:mm"))
    }


    private fun isShowDate(item: MessageBean): Boolean {
        return mMessagePositionMap.containsKey(item)
    }
}
