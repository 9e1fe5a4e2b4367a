/*
 * A multi-line EditText whose keyboard action key shows Done. The editor options are rewritten
 * after the framework fills them in.
 */
package com.telbelix.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Description: 多行输入，软键盘显示"完成"而不是换行
 */
public class MultiLineWithDoneEditText extends AppCompatEditText {

    public MultiLineWithDoneEditText(Context context) {
        super(context);
    }

    public MultiLineWithDoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // super fills outAttrs first; changing them before this call would be overwritten.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Multi-line input sets NO_ENTER_ACTION, which would turn the action key into a new line.
        outAttrs.imeOptions = (outAttrs.imeOptions & ~EditorInfo.IME_MASK_ACTION & ~EditorInfo.IME_FLAG_NO_ENTER_ACTION)
                | EditorInfo.IME_ACTION_DONE;
        // Clearing the action mask first keeps an earlier action from mixing its bits with
        // IME_ACTION_DONE.
        return connection;
    }

}
