/*
 * Holds one dialog of type D: the constructor creates it through createDialog and then calls
 * setupDialog for optional configuration.
 */
package com.telbelix.base.widget.dialog;

import android.content.Context;

/**
 * Description: AlertDialog基类
 */


public abstract class BaseAlertDialogProvider<D> implements IAlertDialogProvider
{

    protected D mDialog;

    public BaseAlertDialogProvider(Context context) {
        mDialog = createDialog(context);
        setupDialog();
    }

    protected abstract D createDialog(Context context);

    protected void setupDialog() {

    }

}
