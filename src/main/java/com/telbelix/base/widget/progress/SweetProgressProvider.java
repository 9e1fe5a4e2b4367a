/*
 * Shows a progress-type SweetAlertDialog that is created once per Activity, given a resource bar
 * color, and blocked from closing by back press or outside touch. waiting shows it with a default
 * text taken from resources.
 */
package com.telbelix.base.widget.progress;

import android.app.Activity;

import com.telbelix.base.R;
import com.telbelix.base.util.ResUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class SweetProgressProvider extends BaseProgressProvider<SweetAlertDialog>
{
    public SweetProgressProvider(Activity activity) {
        super(activity);
    }

    @Override
    public void waiting() {
        showProgress(ResUtils.getString(R.string.common_waiting));

    }

    @Override
    public void showProgress(String content) {
        // A call made while the indicator is already showing is ignored, so the earlier title
        // stays.
        if (!mProgress.isShowing()) {
            mProgress.setTitleText(content);
            mProgress.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void destroy() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    @Override
    protected SweetAlertDialog createProgress(Activity activity) {
        return new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
    }

    @Override
    protected void setupProgress() {
        // Runs from the base constructor right after createProgress, so mProgress is already set
        // here.
        mProgress.getProgressHelper().setBarColor(ResUtils.getColor(R.color.progress_dialog));
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
    }

}
