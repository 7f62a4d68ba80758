/*
 * Builds an alert dialog whose five number pickers choose a year, month, day, hour and minute,
 * starting from today's Iranian date read through JDF and the current clock time. The month
 * picker's listener keeps the day range at 31 or 30. The choose button formats the picked values
 * into the text view handed over by setDatePickerEventListener, so that setter has to run before
 * the button is pressed or nothing is written.
 */
package com.welladex.parsasms.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.R;
import com.welladex.parsasms.Utils.JDF;

import java.util.Date;

public class DatePickerDialog extends DialogFragment {

    View rootview;
    @InjectView(R.id.npDay)
    NumberPicker npDay;
    @InjectView(R.id.npMonth)

    NumberPicker npMonth;
    @InjectView(R.id.npYear)
    NumberPicker npYear;
    @InjectView(R.id.npHour)
    NumberPicker npHour;
    @InjectView(R.id.npMinute)
    NumberPicker npMinute;
    private DatePickerEventListener datePickerEventListener;
    TextView tvDatePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        rootview = View.inflate(getActivity(), R.layout.date_picker_dialog, null);
        // Must come before any picker is used, because the np fields stay null until this call
        // binds them from rootview.
        ButterKnife.inject(this, rootview);

        NumberPicker.OnValueChangeListener onChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The first six Iranian months have 31 days, the rest 30
                if (picker == npMonth) {
                    // NumberPicker clamps its value when the max drops, so day 31 in month 6
                    // becomes 30 once month 7 is picked.
                    if(newVal<=6)
                        npDay.setMaxValue(31);
                    else
                        npDay.setMaxValue(30);
                }
            }
        };

        npMonth.setOnValueChangedListener(onChangeListener);

        JDF jdf = new JDF();
        Date date = new Date();
        int year = jdf.getIranianYear();
        int month = jdf.getIranianMonth();
        int day = jdf.getIranianDay();

        // Only two years are offered: if year is Y, the picker runs from Y to Y+1.
        npYear.setMinValue(year);
        npYear.setMaxValue(year + 1);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // NumberPicker needs at least max - min + 1 displayed values, which here means 12 month
        // names.
        npMonth.setDisplayedValues(CoreApplication.getMonthsNames());
        npDay.setMinValue(1);
        // setValue below does not fire the change listener, so the starting day cap repeats its
        // 31/30 rule for the current month.
        npDay.setMaxValue(month <= 6 ? 31 : 30);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        // Values are set after the ranges because NumberPicker clamps each value into its current
        // range.
        npYear.setValue(year);
        npMonth.setValue(month);
        npDay.setValue(day);
        npHour.setValue(date.getHours());
        npMinute.setValue(date.getMinutes());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("زمان ارسال");
        alertDialogBuilder.setView(rootview);
        alertDialogBuilder.setPositiveButton(R.string.buttun_choose, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Day and month are padded to two digits but hour and minute are not, so day 7,
                // month 3, hour 9 and minute 5 give Y/03/07  9:5.
                String day = String.valueOf(npDay.getValue());
                String month = String.valueOf(npMonth.getValue());
                if(npDay.getValue()<10)
                {
                    day = "0" + npDay.getValue();
                }
                if(npMonth.getValue()<10)
                {
                    month = "0" + npMonth.getValue();
                }

                // A dialog brought back after a rotation has no text view to write to.
                if (tvDatePicker != null)
                    tvDatePicker.setText(String.valueOf(npYear.getValue()) + "/" + month + "/" + day + "  " + npHour.getValue() + ":" + npMinute.getValue());
            }
        });


        alertDialogBuilder.setNegativeButton("خروج", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        return alertDialogBuilder.create();
    }


    /**
     * Keeps both references. Only the text view is used, by the choose button.
     */
    public void setDatePickerEventListener(DatePickerEventListener datePickerEventListener, TextView tvDatePicker) {
        this.datePickerEventListener = datePickerEventListener;
        this.tvDatePicker = tvDatePicker;
    }

    public interface DatePickerEventListener {

    }
}
