// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

/**
 * A dialog with two linked wheels: the second shows options2Items[i] for the item i chosen in the
 * first. "确定" reports both indexes to the listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
    }

    /**
     * The library draws its own wheel views in its own picker layout; this stub builds a platform
     * AlertDialog holding two NumberPickers, with 取消 and 确定 as the dialog's buttons.
     */
    public void show() {
        final LinearLayout content = new LinearLayout(mBuilder.mContext);
        final NumberPicker picker1 = new NumberPicker(mBuilder.mContext);
        final NumberPicker picker2 = new NumberPicker(mBuilder.mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        content.addView(picker1, params);
        content.addView(picker2, params);
        fill(picker1, mOptions1Items, mBuilder.mOption1);
        fill(picker2, getOptions2(picker1.getValue()), mBuilder.mOption2);
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(picker2, getOptions2(newVal), 0));
        new AlertDialog.Builder(mBuilder.mContext)
                .setTitle(mBuilder.mTitle)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) ->
                        mBuilder.mListener.onOptionsSelect(picker1.getValue(), picker2.getValue(), 0, content))
                .show();
    }

    private List<?> getOptions2(int option1) {
        return option1 < mOptions2Items.size() ? mOptions2Items.get(option1) : Collections.emptyList();
    }

    /**
     * An empty list shows one blank item.
     */
    private static void fill(NumberPicker picker, List<?> items, int value) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(value, names.length - 1));
    }
}
