/*
 * Keeps the chosen date for the entry screen. The date starts one week ahead, is changed through a
 * date picker dialog, and is shown as day.month.year in tvOption3. testFutureAndErrorMessage
 * checks it against the current time and shows a warning toast when it is not in the future.
 */
package com.evlelia.helper.ui.activity.ctrls.in;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evlelia.helper.R;
import com.evlelia.helper.ui.activity.ActivityIn;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

public class CtrlOption3 implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private ActivityIn activity;
    private TextView tvOption3;
    private int year;
    private int month;
    private int day;

    public CtrlOption3(ActivityIn activity) {
        this.activity = activity;

        Calendar calendar = Calendar.getInstance();
        // The default date is a week from today; add rolls the month and year over as needed.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);

        tvOption3 = activity.findViewById(R.id.tvOption3);
        tvOption3.setOnClickListener(this);

        setText();
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(activity, this, year, month, day)
                .show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.day = dayOfMonth;

        setText();
    }

    public void setText(){
        String strDay = String.format("%02d", day);
        // month is zero-based as in Calendar, so index 2 shows as 03; day and month are padded to
        // two digits.
        String strMonth = String.format("%02d", month+1);
        String strYear = year + "";
        String str = strDay+"."+strMonth+"."+strYear;
        tvOption3.setText(str);
    }

    public boolean testFutureAndErrorMessage(){
        Calendar calendar = Calendar.getInstance();
        // The time of day is kept from now. For today, the selected moment equals this read and
        // passes only if the later timeNow read has not moved past it.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);

        long timeSelected = calendar.getTimeInMillis();
        long timeNow = System.currentTimeMillis();
        boolean isFuture = timeSelected >= timeNow;

        if (!isFuture){
            Toasty.warning(activity, activity.getString(R.string.act_warn_date)).show();
        }

        return isFuture;
    }
}
