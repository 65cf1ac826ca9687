package com.cymeto.wisdomchinaqinghe.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date-and-time picker dialog that writes the chosen moment into a TextView as
 * "yyyy-MM-dd HH:mm" (for example "2024-05-01 09:30"), the text the booking screens send.
 */
public class TimePickDialogUtil {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Activity activity;

    public TimePickDialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog, starting at the time already in the view when it parses, else now. 确定
     * writes the picked value into the view; 取消 leaves it unchanged.
     */
    public AlertDialog dateTimePicKDialog(final TextView inputView) {
        final SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String current = inputView.getText().toString().trim();
        if (current.length() > 0) {
            try {
                calendar.setTime(format.parse(current));
            } catch (ParseException e) {
                // Not a time written by this dialog: start from now.
            }
        }

        // Without a style both pickers come up in their compact spinner mode.
        final DatePicker datePicker = new DatePicker(activity, null, 0, 0);
        datePicker.setCalendarViewShown(false);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity, null, 0, 0);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(timePicker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePicker.clearFocus();
                        timePicker.clearFocus();
                        Calendar picked = Calendar.getInstance();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        inputView.setText(format.format(picked.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }
}
