/*
 * A full-screen payment popup where the user types a numeric password on an in-window keyboard and
 * the finished input is handed to a caller callback. setup runs from init, so it relies on
 * contentView already holding the layout at construction. The window switches between a form
 * state, with the container and keyboard shown, and a waiting state, with only the progress bar
 * shown. Dismissing always calls toContainer, so the next show starts with the form visible and
 * the input cleared. The fee and the callback setters return the window so they can be chained
 * before show.
 */
package com.zallevan.zccity.widget.window

import android.annotation.SuppressLint
import android.app.Activity
import android.support.transition.Slide
import android.support.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zallevan.zccity.R
import com.zallevan.zccity.utils.NumberFormatter
import com.zallevan.zccity.widget.PasswordInputView
import com.zallevan.zccity.widget.PasswordKeyboard

class PayWindow(activity: Activity, parent: View) : BasePopupWindow(activity, parent) {

    private lateinit var mLlContainer: LinearLayout
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mKeyboard: PasswordKeyboard
    private lateinit var mPasswordInputView: PasswordInputView
    private lateinit var mTvFee: TextView

    init {
        setup()
    }

    override fun getLayoutRes(): Int {
        return R.layout.pw_pay
    }

    private fun setup() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        mLlContainer = contentView.findViewById(R.id.ll_container)
        mProgressBar = contentView.findViewById(R.id.progressBar)
        mKeyboard = contentView.findViewById(R.id.passwordKeyboard)
        mPasswordInputView = contentView.findViewById(R.id.passwordInputView)
        mTvFee = contentView.findViewById(R.id.tv_fee)
        contentView.findViewById<View>(R.id.iv_close)
            .setOnClickListener {
                dismiss()
            }

        // Resetting here, and not in show, means a window left in the waiting state reopens as a
        // fresh form.
        setOnDismissListener {
            toContainer()

            dimAmount = 1f
        }


        val keyboardParent = mKeyboard.parent as ViewGroup

        // Tapping the input field brings back a keyboard that was slid away through onHideClicked.
        mPasswordInputView.setOnClickListener {
            // The transition has to begin on the keyboard's parent before the visibility change so
            // that Slide animates it.
            TransitionManager.beginDelayedTransition(keyboardParent, Slide())
            mKeyboard.visibility = View.VISIBLE
        }

        mKeyboard.setOnKeyClickListener(object : PasswordKeyboard.OnKeyClickListener {
            override fun onHideClicked(view: View) {
                TransitionManager.beginDelayedTransition(keyboardParent, Slide())
                view.visibility = View.GONE
            }

            override fun onBackspaceClicked(view: View) {
                mPasswordInputView.removeResult()
            }

            override fun onNormalClicked(keyValue: String) {
                // Key values are parsed with toInt, so each normal key must carry a numeric
                // string.
                mPasswordInputView.addResult(keyValue.toInt())
            }
        })
    }

    fun toWaiting() {
        mProgressBar.visibility = View.VISIBLE
        mLlContainer.visibility = View.GONE
        mKeyboard.visibility = View.GONE
    }

    /**
     * This also clears any partly typed password, so it serves as the retry state after a failed
     * payment.
     */
    fun toContainer() {
        mProgressBar.visibility = View.GONE
        mLlContainer.visibility = View.VISIBLE
        mKeyboard.visibility = View.VISIBLE

        mPasswordInputView.clearResult()
    }

    @SuppressLint("SetTextI18n")
    fun setFee(fee: Double): PayWindow {
        // Prefixes the amount formatted with pattern "#.00" with a currency sign.
        mTvFee.text = "￥" + NumberFormatter.get("#.00").format(fee)

        return this
    }

    /**
     * A wrapper is installed even for a null callback, and in that case a finished input is
     * silently dropped.
     */
    fun setInputCallback(inputCallBack: InputCallBack?): PayWindow {
        mPasswordInputView.setInputCallBack(object: PasswordInputView.InputCallBack {
            override fun onInputFinish(result: String) {
                inputCallBack?.onInputFinish(this@PayWindow, result)
            }
        })

        return this
    }

    /**
     * Lambda overload of the callback setter; each call installs a new wrapper around the given
     * callback.
     */
    fun setInputCallback(inputCallBack: (PayWindow, String) -> Unit): PayWindow {
        mPasswordInputView.setInputCallBack(object: PasswordInputView.InputCallBack {
            override fun onInputFinish(result: String) {
                inputCallBack(this@PayWindow, result)
            }
        })

        return this
    }

    fun show() {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)

        dimAmount = 0.5f
    }

    interface InputCallBack {
        fun onInputFinish(window: PayWindow, result: String)
    }

}
