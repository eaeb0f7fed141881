/*
 * Opens a date picker for the clicked text view, starting at the date the view already shows, with
 * the filter activity passed as the dialog's date-set callback.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;
import android.widget.TextView;

import com.solvotro.yangyiniu.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间选择点击事件
 */
class DatePickerClickListener implements View.OnClickListener {
    final PigMapFilterActivity activity;

    DatePickerClickListener(PigMapFilterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            TextView textView = (TextView)v;
            Calendar calendar = Calendar.getInstance();
            // An empty view starts the picker on today; otherwise its text must match yyyy-MM-dd,
            // and a parse failure drops into the catch so no dialog is shown.
            if(!"".equals(textView.getText().toString())){
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(textView.getText().toString()));
            }
            DatePickerDialog dialog = DatePickerDialog.newInstance(activity, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dialog.setAccentColor(activity.getResources().getColor(R.color.pig_map_theme));
            // The view's tag becomes the dialog fragment's tag; a view with no tag throws here,
            // and the catch only prints it.
            dialog.show(activity.getFragmentManager(), v.getTag().toString());

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
