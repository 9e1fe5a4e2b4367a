/*
 * Shows a warning-type SweetAlertDialog that is built once in the constructor and reused by every
 * showDialog call. The shorter overloads fill missing button labels from string resources and
 * delegate to the four-argument version. That version sets the text, labels and both click
 * listeners, then shows the dialog. Each button dismisses the dialog before it reports the choice
 * to the listener, and destroy dismisses and drops the dialog only while it is showing.
 */
package com.telbelix.base.widget.dialog;

import android.content.Context;

import com.telbelix.base.R;
import com.telbelix.base.util.ResUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Description Sweet alert dialog.
 */

public class SweetAlertDialogProvider extends BaseAlertDialogProvider<SweetAlertDialog>
{

    public SweetAlertDialogProvider(Context context) {
        super(context);
    }

    @Override
    protected SweetAlertDialog createDialog(Context context) {
        return new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    protected void setupDialog() {
        // The dialog cannot be closed by back press or an outside touch, so it ends only through a
        // button and the listener always gets a result.
        mDialog.showCancelButton(true);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showDialog(String message, OnDialogClickListener onDialogClickListener) {
        showDialog(message, ResUtils.getString(R.string.common_cancel), onDialogClickListener);
    }

    @Override
    public void showDialog(String message, String cancelText, OnDialogClickListener onDialogClickListener) {
        showDialog(message, ResUtils.getString(R.string.common_confirm), cancelText, onDialogClickListener);
    }

    @Override
    public void showDialog(String message, String confirmText, String cancelText, final OnDialogClickListener onDialogClickListener) {
        // Both listeners are replaced on each call, so only the most recently passed listener
        // receives the click.
        mDialog.setContentText(message)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        onDialogClickListener.onClicked(true);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        onDialogClickListener.onClicked(false);
                    }
                })
                .show();

    }

    @Override
    public void destroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
