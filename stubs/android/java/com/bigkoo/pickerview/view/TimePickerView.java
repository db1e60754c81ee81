// Stand-in for Android-PickerView's TimePickerView: an AlertDialog with a DatePicker; the submit
// button answers the chosen day (00:00) and the next show starts from it.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    public void show() {
        // Only a date is picked: the hour, minute and second wheels the library can show are never
        // offered.
        final DatePicker picker = new DatePicker(options.context);
        picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(options.context)
                .setView(picker)
                .setNegativeButton(options.cancelText, null)
                .setPositiveButton(options.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected.clear();
                        selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        options.timeSelectListener.onTimeSelect(selected.getTime(), ((AlertDialog) dialog).getButton(which));
                    }
                })
                .show();
    }
}
