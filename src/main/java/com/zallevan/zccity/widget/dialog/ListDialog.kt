/*
 * Shows a full-width dialog at the bottom of the screen with a title, a scrollable list of strings
 * and a cancel button, and reports the choice to a listener. The constructor inflates the layout,
 * binds its views and wires the adapter, so the builder-style setters, which return the dialog for
 * chaining, can be called right after construction. A data observer on the adapter resizes the
 * list each time the data or the row cap changes. Picking a row or pressing cancel dismisses the
 * dialog first and then notifies the listener.
 */
package com.zallevan.zccity.widget.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telbelix.base.util.DisplayUtils
import com.telbelix.base.widget.LinearLayoutDecoration
import com.zallevan.zccity.R

class ListDialog(context: Context) : Dialog(context, R.style.FullWidthDialog) {
    /**
     * Fixed row height in pixels, used only to cap the list height; it has to match the real row
     * height for the cap to show whole rows.
     */
    private val mSingleHeight = DisplayUtils.dp2px(42f)
    private val mContentView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_list, null, false)
    }
    private lateinit var mTvTitle: TextView
    private lateinit var mRvItems: RecyclerView
    private lateinit var mTvCancel: TextView

    private lateinit var mAdapter: Adapter
    private var mMaxCount = 5

    private var mOnSelectListener: OnSelectListener? = null

    init {
        setContentView(mContentView)

        initView()

        // Full width and content height, anchored to the bottom edge by the gravity on the next
        // line.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM);
    }

    private fun initView() {

        mTvTitle = mContentView.findViewById(R.id.tv_title)

        mRvItems = mContentView.findViewById(R.id.rv_items)

        mTvCancel = mContentView.findViewById(R.id.tv_cancel)
        mTvCancel.setOnClickListener {
            dismiss()
            mOnSelectListener?.onCancel()
        }


        mRvItems.layoutManager = LinearLayoutManager(context)
        mAdapter = Adapter()
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // This cast needs the list's parent in dialog_list to be a LinearLayout.
                val params = mRvItems.layoutParams as LinearLayout.LayoutParams
                // With 8 items and a cap of 5 the height becomes 5 × 42dp and the rest scroll;
                // with 3 items the list wraps its content.
                if (mAdapter.itemCount > mMaxCount) {
                    params.height = mSingleHeight * mMaxCount;
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mRvItems.layoutParams = params;
            }
        })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            dismiss()
            // Falls back to an empty string if the adapter has no item at that position.
            val item = mAdapter.getItem(position) ?: ""
            mOnSelectListener?.onSelected(position, item)
        }
        mRvItems.addItemDecoration(LinearLayoutDecoration.Builder().build())
        mRvItems.adapter = mAdapter
    }

    /**
     * Writes into the layout's own title view, not the window title.
     */
    fun setTitle(title: String): ListDialog {
        mTvTitle.text = title
        return this
    }

    fun bindData(vararg items: String): ListDialog {
        mAdapter.setNewData(items.asList())
        return this
    }

    fun setMaxCount(maxCount: Int): ListDialog {
        mMaxCount = maxCount
        // Triggers the observer so the height is worked out again with the new cap.
        mAdapter.notifyDataSetChanged()
        return this
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener): ListDialog {
        mOnSelectListener = onSelectListener
        return this
    }

    interface OnSelectListener {
        fun onSelected(index: Int, item: String)
        /**
         * Has an empty default body, so implementers only need onSelected.
         */
        fun onCancel() {}
    }

    private class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.textView, item)
        }
    }
}
