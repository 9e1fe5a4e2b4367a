/*
 * Shows the push-notification switch and the start and end time rows, and sends each user change
 * to the presenter. Results come back through showPushSetting, which carries either all three
 * values from a full load or just the single field that was updated, and it ignores null fields.
 * Toggling the switch sends only isOpen. Confirming the time dialog sends only the chosen time as
 * HH:mm:ss.
 */
package com.zallevan.zccity.ui.personal.setting

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.support.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.telbelix.base.util.DateUtils
import com.telbelix.base.widget.BottomDividerLinearLayout
import com.zallevan.zccity.R
import com.zallevan.zccity.base.BaseMVPFragment
import java.util.Calendar

class PushSettingFragment: BaseMVPFragment<PushSettingContract.IPresenter>(), PushSettingContract.IView {

	companion object {
		fun newInstance(): PushSettingFragment {
			return PushSettingFragment()
		}
	}

	/**
	 * Created in initView. It is lateinit, so showPushSetting throws if it runs before initView.
	 */
	private lateinit var mOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener

	override fun getPresenter(): PushSettingContract.IPresenter {
		return PushSettingPresenter(this)
	}

	override fun getLayoutRes(): Int = R.layout.frag_personal_setting_push

	override fun initView() {
		titleBar.setTitle("推送设置")
		mOnCheckedChangeListener = CompoundButton.OnCheckedChangeListener{ _, isOpen ->
			mPresenter.updatePushSetting(isOpen = isOpen)
		}
	}

	override fun showPushSetting(isOpen: Boolean?, startTime: String?, endTime: String?) {
		isOpen?.let {
			// The listener is detached while isChecked is set from data, so the change from code
			// does not send an update back. It is reattached right after.
			requireView().findViewById<Switch>(R.id.switch_push).setOnCheckedChangeListener(null)
			requireView().findViewById<Switch>(R.id.switch_push).isChecked = isOpen
			requireView().findViewById<Switch>(R.id.switch_push).setOnCheckedChangeListener(mOnCheckedChangeListener)
			// Animates the two time rows appearing or disappearing inside their shared parent.
			TransitionManager.beginDelayedTransition(requireView().findViewById<BottomDividerLinearLayout>(R.id.ll_push_start).parent as ViewGroup)
			requireView().findViewById<BottomDividerLinearLayout>(R.id.ll_push_start).visibility = if (isOpen) View.VISIBLE else View.GONE
			requireView().findViewById<LinearLayout>(R.id.ll_push_finish).visibility = if (isOpen) View.VISIBLE else View.GONE
		}

		var startDate: String? = null
		var finishDate: String? = null
		// Stay 0 when a time is null. The click handlers below are only bound when both times were
		// parsed.
		var startHour = 0
		var startMinute = 0
		var finishHour = 0
		var finishMinute = 0
		startTime?.let {
			// The server value in HH:mm:ss is shortened for display (e.g. "22:30:00" becomes
			// "22:30") and then parsed back to get the hour and minute that seed the picker.
			startDate = DateUtils.modifyDateFormat(startTime, "HH:mm:ss", "HH:mm")
			val calendar = Calendar.getInstance()
			calendar.time = DateUtils.getDate(startDate, "HH:mm")
			startHour = calendar.get(Calendar.HOUR_OF_DAY)
			startMinute = calendar.get(Calendar.MINUTE)
			requireView().findViewById<TextView>(R.id.tv_push_start).text = startDate
		}
		endTime?.let {
			finishDate = DateUtils.modifyDateFormat(endTime, "HH:mm:ss", "HH:mm")
			val calendar = Calendar.getInstance()
			calendar.time = DateUtils.getDate(finishDate, "HH:mm")
			finishHour = calendar.get(Calendar.HOUR_OF_DAY)
			finishMinute = calendar.get(Calendar.MINUTE)
			requireView().findViewById<TextView>(R.id.tv_push_finish).text = finishDate
		}

		// Rows only get click handlers when both times are known, so turning push on later finds
		// them set. Single-field updates never rebind them, so the picker opens at the times from
		// the last full load.
		if (startDate != null && finishDate != null) {
			requireView().findViewById<BottomDividerLinearLayout>(R.id.ll_push_start).setOnClickListener {
				onTimeClicked(it, startHour, startMinute)
			}
			requireView().findViewById<LinearLayout>(R.id.ll_push_finish).setOnClickListener {
				onTimeClicked(it, finishHour, finishMinute)
			}
		}
	}

	private fun onTimeClicked(view: View, hour: Int, minute: Int) {
		// One handler serves both rows, so the row's id decides which field gets updated.
		val isStart = view.id == R.id.ll_push_start
		// The lambda's view and minute parameters shadow the outer ones. hourOfDay and this minute
		// are the values the user picked.
		val listener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
			val time = makeDateString(hourOfDay, minute)
			if (isStart) {
				mPresenter.updatePushSetting(startTime = time)
			} else {
				mPresenter.updatePushSetting(endTime = time)
			}
		}
		// The final true gives a 24-hour picker, which matches the HH:mm:ss format that gets sent.
		val dialog = TimePickerDialog(context, listener, hour, minute, true)
		dialog.show()
		// getButton is called only after show(), because an AlertDialog's buttons exist only once
		// the dialog has been created.
		val cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
		cancelButton.text = "取消"
		val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
		okButton.text = "确定"
	}

	private fun makeDateString(hour: Int, minute: Int): String {
		// Today's date is used only as a carrier. Only the time fields reach the HH:mm:ss output.
		// For example, 7 and 5 give "07:05:00".
		val calendar = Calendar.getInstance()
		calendar.set(Calendar.HOUR_OF_DAY, hour)
		calendar.set(Calendar.MINUTE, minute)
		// Seconds are zeroed so the result does not carry the current time's seconds.
		calendar.set(Calendar.SECOND, 0)
		return DateUtils.getDateString(calendar.time, "HH:mm:ss")
	}
}
