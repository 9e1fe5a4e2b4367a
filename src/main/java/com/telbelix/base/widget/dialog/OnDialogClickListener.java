/*
 * Receives which dialog button was pressed: true for confirm.
 */
package com.telbelix.base.widget.dialog;

public interface OnDialogClickListener
{
    void onClicked(boolean confirm);
}
