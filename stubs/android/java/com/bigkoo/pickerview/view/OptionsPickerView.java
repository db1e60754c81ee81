// Stand-in for Android-PickerView's OptionsPickerView: an AlertDialog with one NumberPicker per given
// level (1-3, linked: each lists the children of the item chosen left of it; items shown by toString());
// the submit button answers the chosen indices, and the next show starts from them.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        selected[0] = selected[1] = selected[2] = 0;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(options.context);
        final NumberPicker[] pickers = new NumberPicker[items3 != null ? 3 : items2 != null ? 2 : 1];
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(options.context);
            pickers[i].setWrapSelectorWheel(false);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker can set text colour and size only from API 29, so below that both
            // builder settings are ignored, while the library's own wheels always apply them.
            if (Build.VERSION.SDK_INT >= 29) {
                pickers[i].setTextColor(options.textColorCenter);
                pickers[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, options.context.getResources().getDisplayMetrics()));
            }
            layout.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (int i = Arrays.asList(pickers).indexOf(picker) + 1; i < pickers.length; i++) {
                    fill(pickers, i, 0);
                }
            }
        };
        for (int i = 0; i < pickers.length; i++) {
            fill(pickers, i, selected[i]);
            pickers[i].setOnValueChangedListener(relink);
        }
        new AlertDialog.Builder(options.context)
                .setTitle(options.title)
                .setView(layout)
                .setNegativeButton(options.cancelText, null)
                .setPositiveButton(options.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < pickers.length; i++) {
                            selected[i] = Math.max(0, Math.min(pickers[i].getValue(), column(pickers, i).size() - 1));
                        }
                        options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2],
                                ((AlertDialog) dialog).getButton(which));
                    }
                })
                .show();
    }

    /** The items of column i for the values chosen left of it (an empty list where there are none). */
    private List<?> column(NumberPicker[] pickers, int i) {
        List<?> list = i == 0 ? items1 : i == 1 ? get(items2, pickers[0].getValue()) : get(get(items3, pickers[0].getValue()), pickers[1].getValue());
        return list != null ? list : Collections.emptyList();
    }

    private static <E> E get(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Refills column i from the values chosen left of it and selects value in it. */
    private void fill(NumberPicker[] pickers, int i, int value) {
        List<?> items = column(pickers, i);
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int k = 0; k < items.size(); k++) {
            names[k] = String.valueOf(items.get(k));
        }
        pickers[i].setDisplayedValues(null);
        pickers[i].setMinValue(0);
        pickers[i].setMaxValue(names.length - 1);
        pickers[i].setDisplayedValues(names);
        pickers[i].setValue(Math.min(value, names.length - 1));
    }
}
