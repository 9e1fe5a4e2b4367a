/*
 * Text emptiness checks.
 */
package com.telbelix.base.util;

import android.text.TextUtils;

public class TextsUtils extends BaseUtils {

    /**
     * 任一文本非空即为 true
     */
    public static boolean isAnyNotEmpty(CharSequence... texts) {
        for (CharSequence text : texts) {
            // TextUtils.isEmpty treats null as empty; with no arguments the loop never runs and
            // the result is false.
            if (!TextUtils.isEmpty(text)) return true;
        }
        return false;
    }

}
