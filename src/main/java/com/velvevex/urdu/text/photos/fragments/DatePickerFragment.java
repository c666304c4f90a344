/*
 * Shows the platform date picker dialog and passes the chosen year, month and day to a callback.
 * onCreateDialog reads three optional arguments: currentDOB and minDate as strings in "MMM d,yyyy"
 * form, and isSetMaxDate. currentDOB sets the date the picker starts on and minDate sets the
 * earliest date it allows. Unless isSetMaxDate is false, today is the latest date allowed.
 * setCallBack has to be called before the user confirms a date, because onDateSet calls the
 * callback directly.
 */
package com.velvevex.urdu.text.photos.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These defaults apply when no arguments bundle is set, giving a picker that starts today and
     * is capped at today.
     */
    String currentDOB = "";
    String minDate = "";
    boolean setMaxDate = true;
    OnDateSelected callBack;

    public void setCallBack(OnDateSelected callBack) {
        this.callBack = callBack;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            currentDOB = getArguments().getString("currentDOB");
            minDate = getArguments().getString("minDate");
            // The default of true means the upper bound is applied unless the caller passes false
            // explicitly.
            setMaxDate = getArguments().getBoolean("isSetMaxDate",true);
        }

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance(Locale.ENGLISH);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // For example, "Mar 5,2021" gives year 2021, month 2 (Calendar months are zero-based) and
        // day 5. If parsing fails, the picker keeps today's date.
        if (currentDOB != null && !currentDOB.isEmpty()) {
            try {
                c.setTime(new SimpleDateFormat("MMM d,yyyy", Locale.ENGLISH).parse(currentDOB));
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        if (setMaxDate)
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        if (minDate != null && !minDate.isEmpty()) {
            try {
                // If minDate cannot be parsed, no lower bound is set.
                Date d = new SimpleDateFormat("MMM d,yyyy", Locale.ENGLISH).parse(minDate);
                datePickerDialog.getDatePicker().setMinDate(d.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return datePickerDialog;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month arrives zero-based, as with Calendar.MONTH, so January is 0.
        callBack.onDateSelected(year, month, day);
    }

    public interface OnDateSelected {
        void onDateSelected(int year, int month, int day);
    }
}
