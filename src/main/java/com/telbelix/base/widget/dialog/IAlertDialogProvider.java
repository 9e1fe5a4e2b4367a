/*
 * Contract for a confirm and cancel message dialog with optional button labels, reporting the
 * choice to a listener; destroy releases it.
 */
package com.telbelix.base.widget.dialog;

/**
 * Description: AlertDialog基类
 */

public interface IAlertDialogProvider {

    void showDialog(String message, OnDialogClickListener onDialogClickListener);

    void showDialog(String message, String cancelText, OnDialogClickListener onDialogClickListener);

    void showDialog(String message, String confirmText, String cancelText, OnDialogClickListener onDialogClickListener);

    void destroy();

}
